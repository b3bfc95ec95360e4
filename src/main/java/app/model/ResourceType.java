package app.model;

/**
 * Kind of resource the store serves; the code is the server's app type and the stored value.
 */
public enum ResourceType {
    UNKNOWN(0),
    APP(12),
    WATCH_FACE(13),
    INSTANT(14);

    public final int code;

    ResourceType(int code) {
        this.code = code;
    }

    public final boolean isSupported() {
        return this != UNKNOWN;
    }
}
