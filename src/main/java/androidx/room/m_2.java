package androidx.room;

/**
 * The build's outlined string appends (project code, not Room): four pieces onto a builder.
 */
public final class m_2 {
    private m_2() {
    }

    public static void a(StringBuilder builder, Object first, Object second, Object third, Object fourth) {
        builder.append(first);
        builder.append(second);
        builder.append(third);
        builder.append(fourth);
    }
}
