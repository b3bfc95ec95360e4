package app.model;

/**
 * State of an app on the watch. UNKNOWN, UPDATE, OPEN and DELISTED carry the codes that the views
 * compute (0, 12, 13, 14); the download and install states are stored in DownloadTask.downloadStatus.
 */
public enum LocalStatus {
    UNKNOWN(0),
    UPDATE(12),
    OPEN(13),
    DELISTED(14),
    DOWNLOAD_READY(1),
    DOWNLOAD_PAUSE(2),
    DOWNLOAD_PROGRESS(3),
    DOWNLOAD_COMPLETE(4),
    INSTALL_PROGRESS(5),
    INSTALL_FAIL(6),
    INSTALL_SUCCESS(7);

    public final int code;

    LocalStatus(int code) {
        this.code = code;
    }
}
