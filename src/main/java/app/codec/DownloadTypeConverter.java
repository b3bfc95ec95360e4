package app.codec;

import app.model.DownloadType;

/**
 * Room type converter for DownloadTask.downloadType, stored as its request value ("1", "2", "3").
 */
public final class DownloadTypeConverter {
    public DownloadTypeConverter(int kind) {
    }

    public final String fromDownloadType(DownloadType type) {
        return type == null ? null : type.value;
    }
}
