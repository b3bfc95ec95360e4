package app.ids;

/** toString step: appends a label, a long value and the next label. */
public final class BuilderHelper {

    public static void appendLong(StringBuilder builder, String label, long value, String nextLabel) {
        builder.append(label);
        builder.append(value);
        builder.append(nextLabel);
    }
}
