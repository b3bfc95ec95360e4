/*
 * Adapts a ResourceSource to OkDownload's connection interfaces, so one object is both the request
 * and its connected result. Header and method calls go to the source before execute. execute opens
 * the response and stores it, and every response getter reads that stored response, so those
 * getters must come after execute.
 */
package app.download2;

import com.liulishuo.okdownload.core.connection.DownloadConnection;

import java.io.InputStream;
import java.util.List;
import java.util.Map;

import app.net.ResourceSource;

/**
 * Lets the download engine use a ResourceSource as its connection and the source's response as the
 * connected result.
 */
public final class SourceConnection implements DownloadConnection, DownloadConnection.Connected {
    public final ResourceSource source;
    /**
     * This is null until execute runs, so the response getters throw NullPointerException if
     * called before it.
     */
    public ResourceSource.Response response;

    public SourceConnection(ResourceSource source) {
        this.source = source;
    }

    @Override
    public void addHeader(String name, String value) {
        source.putHeader(name, value);
    }

    @Override
    public boolean setRequestMethod(String method) {
        return source.setRequestMethod(method);
    }

    @Override
    public DownloadConnection.Connected execute() {
        response = source.openResponse();
        return this;
    }

    @Override
    public void release() {
        source.close();
    }

    @Override
    public Map<String, List<String>> getRequestProperties() {
        return source.requestHeaders();
    }

    @Override
    public String getRequestProperty(String key) {
        List<String> values = source.requestHeaders().get(key);
        // Only the first value of a repeated header is returned, and a missing or empty list gives
        // null.
        return values == null || values.isEmpty() ? null : values.get(0);
    }

    @Override
    public int getResponseCode() {
        return response.statusCode();
    }

    @Override
    public InputStream getInputStream() {
        return response.openStream();
    }

    @Override
    public Map<String, List<String>> getResponseHeaderFields() {
        return response.headers();
    }

    @Override
    public String getResponseHeaderField(String name) {
        return response.header(name);
    }

    @Override
    public String getRedirectLocation() {
        return response.statusMessage();
    }
}
