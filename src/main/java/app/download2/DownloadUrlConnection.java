/*
 * Wraps one java.net URLConnection as both a request source and its response. The factory builds
 * an unconnected instance with redirects off and 30-second timeouts. The caller may then set the
 * method and headers, call openResponse to connect and log the exchange, and read the status,
 * headers and body from the same object before calling close. Checked IOExceptions are rethrown
 * unchecked so they pass through interface methods that do not declare them.
 */
package app.download2;


import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLConnection;
import java.util.List;
import java.util.Map;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicLong;

import app.log.Logger;
import app.net.ResourceSource;
import app.net.ResourceSource.SourceFactory;
import kotlin.jvm.internal.DefaultConstructorMarker;

public final class DownloadUrlConnection implements ResourceSource, ResourceSource.Response {

    /**
     * Shared by all instances; each openResponse call takes the next id (1, 2, …) so its request
     * and response log lines can be paired.
     */
    public static final AtomicLong requestCounter = new AtomicLong(0);

    public final URL url;
    public URLConnection connection;

    /**
     * The marker argument is not read. openConnection does not connect, so the method and headers
     * can still be set before openResponse.
     */
    public DownloadUrlConnection(String url, DefaultConstructorMarker marker) throws IOException {
        this.url = new URL(url);
        URLConnection connection = this.url.openConnection();
        // With redirects off, a 3xx reply reaches the caller through statusCode and header instead
        // of being followed.
        if (connection instanceof HttpURLConnection) {
            ((HttpURLConnection) connection).setInstanceFollowRedirects(false);
        }
        connection.setReadTimeout(30 * 1000);
        connection.setConnectTimeout(30 * 1000);
        this.connection = connection;
    }

    @Override
    public InputStream openStream() {
        try {
            return connection.getInputStream();
        } catch (IOException e) {
            throw sneakyThrow(e);
        }
    }

    @Override
    public Map<String, List<String>> requestHeaders() {
        return connection.getRequestProperties();
    }

    @Override
    public ResourceSource.Response openResponse() {
        try {
            URLConnection connection = this.connection;
            Map<String, List<String>> requestHeaders = requestHeaders();
            long requestId = requestCounter.incrementAndGet();

            String m = (connection instanceof HttpURLConnection) ? ((HttpURLConnection) connection).getRequestMethod() : "";
            String url = connection.getURL().toString();
            if (!Logger.enabled) {
                url = url.substring(url.lastIndexOf('/'));
            }
            Logger.debug("DownloadUrlConnection", "(" + requestId + ") >>> " + m + " " + url);

            StringBuilder sb = new StringBuilder();
            sb.append('(').append(requestId).append(')').append(" >>> ");
            if (requestHeaders != null) {
                for (Map.Entry<String, List<String>> entry : requestHeaders.entrySet()) {
                    String name = entry.getKey();
                    List<String> value = entry.getValue();
                    // Multiple values are comma-joined and a null list prints as null; every
                    // entry, the last included, ends with a comma and a space.
                    sb.append(name).append(':').append(value != null ? String.join(",", value) : null).append(',').append(' ');
                }
            }
            String requestLog = sb.toString();
            Logger.info("DownloadUrlConnection", requestLog);

            int statusCode = 0;
            String statusMessage = "";
            // The timing covers connect plus the status read, because getResponseCode waits for
            // the response.
            long t = System.nanoTime();
            connection.connect();
            if (connection instanceof HttpURLConnection) {
                statusCode = ((HttpURLConnection) connection).getResponseCode();
                statusMessage = ((HttpURLConnection) connection).getResponseMessage();
            }
            long ms = TimeUnit.NANOSECONDS.toMillis(System.nanoTime() - t);

            Logger.debug("DownloadUrlConnection",
                    "(" + requestId + ") <<< " + statusCode + " " + statusMessage + " " + url +
                            " (" + ms + "ms)");

            sb.setLength(0);
            // HttpURLConnection files the status line under a null key, so it appears as null:… in
            // this log.
            Map<String, List<String>> responseHeaders = connection.getHeaderFields();
            sb.append('(').append(requestId).append(')').append(" <<< ");
            if (responseHeaders != null) {
                for (Map.Entry<String, List<String>> entry : responseHeaders.entrySet()) {
                    String name = entry.getKey();
                    List<String> value = entry.getValue();
                    sb.append(name).append(':').append(value != null ? String.join(",", value) : null).append(',').append(' ');
                }
            }
            String responseLog = sb.toString();
            Logger.info("DownloadUrlConnection", responseLog);
            // The connection is itself the response, so statusCode, headers and openStream then
            // act on what was just received.
            return this;
        } catch (IOException e) {
            throw sneakyThrow(e);
        }
    }

    @Override
    public String statusMessage() {
        // Always null; the message read in openResponse goes only to the log.
        return null;
    }

    @Override
    public void close() {
        try {
            // getInputStream throws for an HTTP error status, and the catch then closes the error
            // stream and disconnects; on success the stream is only closed.
            InputStream stream = this.connection.getInputStream();
            if (stream != null) {
                stream.close();
            }
        } catch (IOException ignored) {
            if (this.connection instanceof HttpURLConnection) {
                HttpURLConnection http = (HttpURLConnection) this.connection;
                InputStream error = http.getErrorStream();
                if (error != null) {
                    try {
                        error.close();
                    } catch (IOException alsoIgnored) {
                    }
                }
                http.disconnect();
            }
        }
    }

    @Override
    public Map<String, List<String>> headers() {
        return connection.getHeaderFields();
    }

    @Override
    public String header(String name) {
        return connection.getHeaderField(name);
    }

    @Override
    public int statusCode() {
        try {
            if (connection instanceof HttpURLConnection) {
                return ((HttpURLConnection) connection).getResponseCode();
            }
            return 0;
        } catch (IOException e) {
            throw sneakyThrow(e);
        }
    }

    @Override
    public boolean setRequestMethod(String method) {
        try {
            if (connection instanceof HttpURLConnection) {
                ((HttpURLConnection) connection).setRequestMethod(method);
                return true;
            }
            return false;
        } catch (IOException e) {
            throw sneakyThrow(e);
        }
    }

    @Override
    public void putHeader(String key, String value) {
        // addRequestProperty appends, so a repeated key keeps every value; it has to run before
        // openResponse connects.
        connection.addRequestProperty(key, value);
    }

    // Rethrows a checked exception without declaring it
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        // The cast is erased at runtime, so the original exception is thrown unchanged; the
        // RuntimeException return type only lets callers write throw sneakyThrow(e).
        throw (T) thrown;
    }

    public static final class HttpConnectionFactory implements SourceFactory {

        @Override
        public ResourceSource open(String url) throws IOException {
            return new DownloadUrlConnection(url, null);
        }
    }
}
