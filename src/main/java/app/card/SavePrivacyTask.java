/*
 * Transaction body that stores the localized privacy text and then inserts a PRIVACY_QUERY data
 * record for lang.
 */
package app.card;

import app.download.DataRecord;
import app.download.LocalizedText;
import app.model.DataType;
import com.heytap.wearable.market.data.db.AppStoreDatabase;

import java.util.concurrent.Callable;

public final class SavePrivacyTask<V> implements Callable<Long> {
    public final AppStoreDatabase database;
    public final LocalizedText localizedText;
    public final String lang;

    public SavePrivacyTask(AppStoreDatabase database, LocalizedText localizedText, String lang) {
        this.database = database;
        this.localizedText = localizedText;
        this.lang = lang;
    }

    @Override
    public final Long call() {
        this.database.getPrivacyDao().store(this.localizedText);
        // The call returns whatever the record insert returns, so runInTransaction passes that
        // value back to its caller.
        return UpgradeDialogHelper.database.dataRecordDao().insert(
                new DataRecord(DataType.PRIVACY_QUERY, 0, 0, 0, this.lang, null, null, 0, 238)
        );
    }
}
