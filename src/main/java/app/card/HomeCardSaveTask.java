/*
 * A transaction body that stores the home page's resources and its card queue, then adds a
 * HOME_QUERY data record. It runs inside runInTransaction, so the two lists and the record commit
 * together or not at all.
 */
package app.card;

import com.heytap.wearable.market.data.db.AppStoreDatabase;

import app.data.dao.QueueDao;
import app.download.DataRecord;
import app.download.HomeItem;
import app.download.Resource;
import app.model.DataType;

import java.util.List;
import java.util.concurrent.Callable;

public final class HomeCardSaveTask<V> implements Callable {

    public final List<Resource> resources;
    public final AppStoreDatabase database;
    public final List<HomeItem> cards;

    public HomeCardSaveTask(AppStoreDatabase appStoreDatabase, List<Resource> list, List<HomeItem> list2) {
        this.database = appStoreDatabase;
        this.resources = list;
        this.cards = list2;
    }

    @Override
    public final Object call() {
        // Resources are inserted before cards in the same transaction.
        this.database.resourceDao().insertAll(this.resources);
        QueueDao queueDao = this.database.queueDao();
        queueDao.count();
        queueDao.insertAll(this.cards);
        // The HOME_QUERY record carries only constants, with 254 as the last argument; no id from
        // the saved data goes in.
        DataRecord dataRecord = new DataRecord(DataType.HOME_QUERY, 0, 0, 0, null, null, null, 0, 254);
        // The record goes through UpgradeDialogHelper.database rather than the database held by
        // this task.
        UpgradeDialogHelper.database.dataRecordDao().insert(dataRecord);
        return kotlin.Unit.INSTANCE;
    }
}
