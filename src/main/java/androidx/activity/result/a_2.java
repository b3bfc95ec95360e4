package androidx.activity.result;

/** The app's merged string helper: starts a StringBuilder with the given text. */
public final class a_2 {

    public static StringBuilder a(String text) {
        return new StringBuilder(text);
    }
}
