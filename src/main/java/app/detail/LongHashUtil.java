/*
 * Folds a long into a hash as (Long.hashCode(j) + i) * i2; for example 5, 2 and 31 give 217.
 */
package app.detail;

public final class LongHashUtil {

    public static int combineLongHash(long j, int i, int i2) {
        return (Long.hashCode(j) + i) * i2;
    }

    public static int combine(long j, int i, int i2) {
        return combineLongHash(j, i, i2);
    }
}
