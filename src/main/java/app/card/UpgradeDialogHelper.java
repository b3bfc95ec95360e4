/*
 * Holds the shared AppStoreDatabase that the other classes here use for cached query records, and
 * queues an upgrade-dialog record.
 */
package app.card;

import app.download.DataRecord;
import app.model.DataType;
import com.heytap.wearable.market.data.db.AppStoreDatabase;

public final class UpgradeDialogHelper {
    public static final UpgradeDialogHelper INSTANCE = null;
    /**
     * Fetched once, when the class is first initialised.
     */
    public static final AppStoreDatabase database = AppStoreDatabase.Companion.getInstance();

    public static final long enqueueUpgradeDialog(long verCode, long time) {
        // Returns the dao's insert result; verCode and time go into the record's third and fourth
        // slots.
        return database.dataRecordDao().insert(new DataRecord(DataType.UPGRADE_SELF_DIALOG, 0L, verCode, time, null, null, null, 0L, 242));
    }
}
