package app.model;

/**
 * Why a download runs; the value is the "type" of the download request and what DownloadTask stores.
 */
public enum DownloadType {
    NORMAL("1"),
    UPGRADE("2"),
    AUTO_UPGRADE("3");

    public final String value;

    DownloadType(String value) {
        this.value = value;
    }

    public final boolean isUpdate() {
        return this != NORMAL;
    }
}
