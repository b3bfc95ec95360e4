package app.model;

/**
 * What a card opens: a resource (1) or a topic (2); the value is what Home and Topic store.
 */
public enum ActionType {
    UNKNOWN(0),
    RESOURCE(1),
    TOPIC(2),
    INSTANT(3);

    public final int value;

    ActionType(int value) {
        this.value = value;
    }
}
