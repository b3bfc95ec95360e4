/*
 * Supplies the source for one of two list queries, chosen by kind: kind 0 returns a Single of
 * download resources based on device mode and network type, and kind 1 observes data records of
 * the home-query type.
 */
package app.main;

import com.heytap.wearable.market.data.db.AppStoreDatabase;

import java.util.Objects;
import java.util.concurrent.Callable;

import app.lifecycle.AppGlobals;
import java.util.Collections;
import app.util.DeviceInfo2;
import app.core.NetworkMonitor;
import app.card.DownloadLinkHandler;
import app.card.UpgradeDialogHelper;
import io.reactivex.Single;
import app.model.DataType;

public final class AppListCallable implements Callable {

    public static final AppListCallable MAIN_QUERY = new AppListCallable(0);

    public static final AppListCallable HOME_QUERY = new AppListCallable(1);

    public final int kind;

    @Override
    public final Object call() {
        switch (this.kind) {
            case 0:
                final ProfileViewModel.Companion companion = ProfileViewModel.Companion;
                // In normal mode without the named package installed, the result is an empty list.
                // In a Kotlin $default bridge, mask 2 makes the second parameter take its default,
                // so the 0 passed here is not used.
                if (DeviceInfo2.isNormalMode() && !AppGlobals.isPackageInstalled$default("com.heytap.wearable.retaildemo", 0, 2)) {
                    return Single.just(Collections.EMPTY_LIST);
                }
                final NetworkMonitor monitor = NetworkMonitor.INSTANCE;
                final int ordinal = NetworkMonitor.currentNetworkType().ordinal();
                // Network-type ordinal 1 yields every stored download resource, ordinal 5 only the
                // paused ones through FILTER_PAUSED, and any other ordinal an empty list.
                if (ordinal == 1) {
                    final DownloadLinkHandler handler = DownloadLinkHandler.INSTANCE;
                    return AppStoreDatabase.Companion.getInstance().getDownloadResourceDao().getAllSingle();
                }
                if (ordinal != 5) {
                    return Single.just(Collections.EMPTY_LIST);
                }
                final DownloadLinkHandler handler2 = DownloadLinkHandler.INSTANCE;
                final Single stream = AppStoreDatabase.Companion.getInstance().getDownloadResourceDao().getAllSingle();
                final DetailMapper mapper = DetailMapper.FILTER_PAUSED;
                Objects.requireNonNull(stream);
                return stream.map(mapper);
            default:
                return UpgradeDialogHelper.database.dataRecordDao().observeByType(DataType.HOME_QUERY);
        }
    }

    public AppListCallable(int kind) {
        this.kind = kind;
    }
}
