/*
 * A transaction body that stores the upgrade resources and writes bookkeeping records for them.
 * With the flag set it also adds one overall UPGRADE_QUERY record. Every run adds one
 * UPGRADE_ITEM_QUERY record per resource, keyed by app id and package name. Example: three
 * resources with the flag set give four records; an empty list with the flag unset gives none.
 */
package app.card;

import com.heytap.wearable.market.data.db.AppStoreDatabase;

import app.download.DataRecord;
import app.download.Resource;
import app.model.DataType;

import java.util.List;
import java.util.concurrent.Callable;

public final class UpgradeListSaveTask<V> implements Callable {
    public final List<Resource> resources;
    public final AppStoreDatabase database;
    public final boolean flag;

    public UpgradeListSaveTask(AppStoreDatabase appStoreDatabase, List<Resource> upgradeDtoList, boolean flag) {
        this.database = appStoreDatabase;
        this.resources = upgradeDtoList;
        this.flag = flag;
    }

    @Override
    public final Object call() {
        // Resources are stored first, so the records below describe data that is already in the
        // same transaction.
        this.database.resourceDao().insertAll(this.resources);
        if (this.flag) {
            DataRecord dataRecord = new DataRecord(DataType.UPGRADE_QUERY, 0, 0, 0, null,
                    null, null, 0 ,254);
            // Data records go through UpgradeDialogHelper.database, not this task's database
            // field.
            UpgradeDialogHelper.database.dataRecordDao().insert(dataRecord);
        }
        for (Resource resource : this.resources) {
            long appId = resource.appId;
            String pkgName = resource.pkgName;
            // Each item record stores appId and pkgName, with 236 as the last constant argument.
            DataRecord dataRecord2 = new DataRecord(DataType.UPGRADE_ITEM_QUERY, appId, 0, 0, pkgName,
                    null, null, 0, 236);
            UpgradeDialogHelper.database.dataRecordDao().insert(dataRecord2);
        }
        return kotlin.Unit.INSTANCE;
    }
}
