/*
 * Supplies the deferred source for one of two queries by kind: kind 0 gives a Maybe of the stored
 * upgrade resource for a fixed package, mapped through a shared function, and kind 1 observes data
 * records of the upgrade-query type.
 */
package app.main;

import com.heytap.wearable.market.data.db.AppStoreDatabase;

import java.util.Objects;
import java.util.concurrent.Callable;

import app.lifecycle.AppGlobals;
import app.util.DeviceInfo2;
import app.card.UpgradeDialogHelper;
import io.reactivex.Maybe;
import app.model.DataType;

public final class QueryCallable implements Callable {

    public static final QueryCallable STORE_QUERY = new QueryCallable(0);

    public static final QueryCallable UPGRADE_QUERY = new QueryCallable(1);

    public final int kind;

    @Override
    public final Object call() {
        switch (this.kind) {
            case 0:
                final ProfileViewModel.Companion companion = ProfileViewModel.Companion;
                // Uses the same mode and package gate as AppListCallable. When ActionConsumer
                // defers STORE_QUERY, this empty Maybe becomes TRUE through defaultIfEmpty and
                // leads to a reload.
                if (DeviceInfo2.isNormalMode() && !AppGlobals.isPackageInstalled$default("com.heytap.wearable.retaildemo", 0, 2)) {
                    return Maybe.empty();
                }
                final Maybe e = AppStoreDatabase.Companion.getInstance().getUpgradeResourceDao().observeByPackage("com.heytap.wearable.market");
                final androidx.room.f_2 g = androidx.room.f_2.g;
                Objects.requireNonNull(e);
                return e.map(g);
            default:
                return UpgradeDialogHelper.database.dataRecordDao().observeByType(DataType.UPGRADE_QUERY);
        }
    }

    public QueryCallable(int kind) {
        this.kind = kind;
    }
}
