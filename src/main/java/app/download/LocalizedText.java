/*
 * Holds one language's name, summary and two byte arrays; only language is null-checked.
 */
package app.download;

import kotlin.jvm.internal.Intrinsics;

public final class LocalizedText {
    public final String language;
    public final String name;
    public final String summary;
    public final byte[] payload;
    public final byte[] checksum;

    /**
     * The arrays are stored by reference, not copied, and equals is Object identity because it is
     * not overridden.
     */
    public LocalizedText(String language, String name, String summary, byte[] payload, byte[] checksum) {
        Intrinsics.checkNotNullParameter(language, "language");
        this.language = language;
        this.name = name;
        this.summary = summary;
        this.payload = payload;
        this.checksum = checksum;
    }
}
