package app.main;

import com.heytap.wearable.market.data.db.AppStoreDatabase;

import java.util.Objects;
import java.util.concurrent.Callable;

import apps.PackageUtils;
import app.util.DeviceInfo2;
import app.card.UpgradeDialogHelper;
import rxcore.Deferred;
import rxmaybe.DerivedDeferred;
import rxmaybe.EmptyDeferred;
import types.DataType;

/**
 * Kind 0 queries the local database, and any other kind loads DataType.UPGRADE_QUERY from the
 * store.
 */
public final class QueryCallable implements Callable {

    public static final QueryCallable STORE_QUERY = new QueryCallable(0);

    public static final QueryCallable UPGRADE_QUERY = new QueryCallable(1);

    public final int kind;

    @Override
    public final Object call() {
        switch (this.kind) {
            case 0:
                final ProfileViewModel.Companion companion = ProfileViewModel.Companion;
                // On a restricted device without the checked package, no query runs and an empty
                // deferred is returned.
                if (DeviceInfo2.isRestricted() && !PackageUtils.hasPackage("com.heytap.wearable.retaildemo", 0, 2)) {
                    return EmptyDeferred.INSTANCE;
                }
                // Looks up the row for the store's own package, then maps the result through
                // androidx.room.f_2.g.
                final Deferred e = AppStoreDatabase.Companion.getInstance().appDao().findByPackage("com.heytap.wearable.market");
                final androidx.room.f_2 g = androidx.room.f_2.g;
                Objects.requireNonNull(e);
                return new DerivedDeferred<>(e, g);
            default:
                return UpgradeDialogHelper.INSTANCE.getStore().load(DataType.UPGRADE_QUERY);
        }
    }

    public QueryCallable(int kind) {
        this.kind = kind;
    }
}
