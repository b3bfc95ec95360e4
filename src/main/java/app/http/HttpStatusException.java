package app.http;

import com.liulishuo.okdownload.core.exception.ServerCanceledException;

/**
 * The server's status for a download address that it won't give (204: the file is gone), thrown
 * into OkDownload as its ServerCanceledException.
 */
public class HttpStatusException extends ServerCanceledException {
    public HttpStatusException(int responseCode, long currentOffset) {
        super(responseCode, currentOffset);
    }
}
