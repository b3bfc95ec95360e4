package app.source;

/**
 * Turns a task's download address into the address its bytes come from; err is the failure of the
 * last address given, or null on the first call.
 */
public interface UrlResolver {
    String resolveUrl(Exception err);

    interface Factory {
        UrlResolver create(String url);
    }
}
