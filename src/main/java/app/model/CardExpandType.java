package app.model;

/**
 * Place of a card in the home or topic list; the value is what Home and Topic store. BANNER (10)
 * keeps its own title and description in the views.
 */
public enum CardExpandType {
    // The order is the one the card code switches on by ordinal (CardModelFactory, TopicCard).
    UNKNOWN(0),
    HEADER(3),
    HEADER_MAIN(1),
    FOOTER(2),
    BANNER(10),
    TOPIC_HEADER(20),
    TOPIC_RESOURCE(21),
    TOPIC_FOOTER(23),
    TOPIC_RESOURCE_LAST(22),
    BANNER_HEADER(11),
    BANNER_RESOURCE(13),
    BANNER_FOOTER(16),
    BANNER_RESOURCE_FIRST(12),
    BANNER_RESOURCE_LAST(14),
    BANNER_RESOURCE_FIRST_AND_LAST(15),
    CARD_TOPIC_FOOTER_HORIZOTAL(24);

    public final int value;

    CardExpandType(int value) {
        this.value = value;
    }
}
