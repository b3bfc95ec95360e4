/*
 * Folds an int into a running hash as (i + i2) * i3; for example 5, 7 and 31 give 372.
 */
package app.detail;

public final class IntHashUtil {

    public static int combineIntHash(int i, int i2, int i3) {
        return (Integer.hashCode(i) + i2) * i3;
    }

    public static int combine(int i, int i2, int i3) {
        return combineIntHash(i, i2, i3);
    }
}
