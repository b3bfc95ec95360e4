/*
 * Declares storing a DownloadInfo and finding one by its version id.
 */
package app.data.dao;

import app.download.DownloadInfo;

public interface DownloadInfoDao {
    long insert(DownloadInfo downloadInfo);

    DownloadInfo findByVerId(long versionId);
}
