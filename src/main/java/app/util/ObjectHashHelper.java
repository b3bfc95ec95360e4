package app.util;

/** Hash step for nullable fields, the object counterpart of IntHashUtil and LongHashUtil. */
public final class ObjectHashHelper {

    /** A null object counts as 0, e.g. (null, 2, 31) gives 62. */
    public static int combineHash(Object o, int hash, int multiplier) {
        return ((o == null ? 0 : o.hashCode()) + hash) * multiplier;
    }

    public static int combine(Object o, int hash, int multiplier) {
        return combineHash(o, hash, multiplier);
    }

    public static int combineObjectHash(Object o, int hash, int multiplier) {
        return combineHash(o, hash, multiplier);
    }
}
