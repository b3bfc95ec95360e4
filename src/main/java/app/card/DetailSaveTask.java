/*
 * Writes a resource, its detail and a detail-query record. AppDetailMapper runs it through
 * runInTransaction, so all three commit together.
 */
package app.card;

import app.download.AppDetail;
import app.download.DataRecord;
import app.download.Resource;
import app.model.DataType;
import com.heytap.wearable.market.data.db.AppStoreDatabase;

import java.util.concurrent.Callable;

public final class DetailSaveTask<V> implements Callable {
    /**
     * Target of the resource and detail writes; the query record goes through
     * UpgradeDialogHelper's database. Both come from AppStoreDatabase.Companion.getInstance().
     */
    public final AppStoreDatabase database;
    public final Resource resource;
    public final AppDetail detail;

    public DetailSaveTask(AppStoreDatabase database, Resource resource, AppDetail detail) {
        this.database = database;
        this.resource = resource;
        this.detail = detail;
    }

    // Stores the resource and its detail, then returns the id of the recorded detail query.
    @Override
    public final Object call() {
        AppStoreDatabase appStoreDatabase = this.database;
        appStoreDatabase.resourceDao().insert(this.resource);
        appStoreDatabase.getDetailDao().insert(this.detail);
        Resource resource = this.resource;
        long appId = resource.appId;
        String pkgName = resource.pkgName;
        AppStoreDatabase helperDatabase = UpgradeDialogHelper.database;
        // The record is keyed by app id and package name, which match the lookups in QueryTask (by
        // id) and StringQueryTask (by package name).
        return helperDatabase.dataRecordDao().insert(new DataRecord(DataType.DETAIL_QUERY, appId, 0L, 0L, pkgName, null, null, 0L, 236));
    }
}
