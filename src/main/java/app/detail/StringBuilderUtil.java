/*
 * Appends a label, an int, a second label and another int in that order, so "w=", 3, ", h=", 4
 * appends "w=3, h=4"; appendInts only forwards to appendAll.
 */
package app.detail;

public final class StringBuilderUtil {

    public static void appendAll(StringBuilder sb, String str, int i, String str2, int i2) {
        sb.append(str);
        sb.append(i);
        sb.append(str2);
        sb.append(i2);
    }

    public static void appendInts(StringBuilder sb, String str, int i, String str2, int i2) {
        appendAll(sb, str, i, str2, i2);
    }
}
