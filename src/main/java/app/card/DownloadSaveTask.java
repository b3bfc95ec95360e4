package app.card;

import com.heytap.wearable.market.data.db.AppStoreDatabase;

import app.download.DataRecord;
import app.download.DownloadInfo;
import app.type.DataType;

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
        this.database.getDownloadDao().insert(this.info);
        long appId = this.info.appId;
        DataRecord dataRecord = new DataRecord(DataType.DOWNLOAD_QUERY, appId, 0,
                0, null, null, null, 0, 252);
        ApiHolder.recorder.getRecordDao().insert(dataRecord);
        return k6.k_2.a;
    }
}
