/*
 * A database transaction body that stores one DownloadInfo and then records a DOWNLOAD_QUERY entry
 * keyed by its version id. It is meant to be passed to runInTransaction, so the two inserts commit
 * or roll back together.
 */
package app.card;

import com.heytap.wearable.market.data.db.AppStoreDatabase;

import app.download.DataRecord;
import app.download.DownloadInfo;
import app.model.DataType;

import java.util.concurrent.Callable;

public final class DownloadSaveTask<V> implements Callable {
    public final DownloadInfo info;
    public final AppStoreDatabase database;

    public DownloadSaveTask(AppStoreDatabase appStoreDatabase, DownloadInfo downloadInfo) {
        this.database = appStoreDatabase;
        this.info = downloadInfo;
    }

    @Override
    public final Object call() {
        this.database.getDownloadInfoDao().insert(this.info);
        long verId = this.info.versionId;
        // The record is keyed by versionId; the remaining arguments are constants, ending with
        // 252.
        DataRecord dataRecord = new DataRecord(DataType.DOWNLOAD_QUERY, verId, 0,
                0, null, null, null, 0, 252);
        // This record goes through UpgradeDialogHelper.database, not the database given to the
        // constructor.
        UpgradeDialogHelper.database.dataRecordDao().insert(dataRecord);
        // Returns Unit because the Callable result is ignored by runInTransaction callers here.
        return kotlin.Unit.INSTANCE;
    }
}
