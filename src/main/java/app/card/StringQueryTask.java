/*
 * Callable that returns a cached record looked up by name and blocks until the lookup emits. Mode
 * 0 finds the privacy query for a language, mode 1 the detail query for a package name, and any
 * other mode the upgrade-item query for a package name. blockingGet holds the calling thread until
 * the dao's source produces its result.
 */
package app.card;

import app.model.DataType;
import kotlin.jvm.internal.Intrinsics;

import java.util.concurrent.Callable;

public final class StringQueryTask implements Callable {
    public final int mode;
    /**
     * Holds a language tag in mode 0 and a package name in the other modes.
     */
    public final String key;

    public StringQueryTask(String key, int mode) {
        this.mode = mode;
        switch (mode) {
            case 1:
                this.key = key;
                return;
            case 2:
                this.key = key;
                return;
            default:
                this.key = key;
                return;
        }
    }

    @Override
    public final Object call() {
        switch (this.mode) {
            case 0:
                String lang = this.key;
                // Throws on a null key before any query runs.
                Intrinsics.checkNotNullParameter(lang, "$lang");
                // The result is whatever the dao's source emits, returned synchronously to the
                // caller.
                return UpgradeDialogHelper.database.dataRecordDao().observeByName(DataType.PRIVACY_QUERY, lang).blockingGet();
            case 1:
                String detailPkgName = this.key;
                Intrinsics.checkNotNullParameter(detailPkgName, "$pkgName");
                return UpgradeDialogHelper.database.dataRecordDao().observeByName(DataType.DETAIL_QUERY, detailPkgName).blockingGet();
            default:
                String upgradePkgName = this.key;
                Intrinsics.checkNotNullParameter(upgradePkgName, "$pkgName");
                return UpgradeDialogHelper.database.dataRecordDao().observeByName(DataType.UPGRADE_ITEM_QUERY, upgradePkgName).blockingGet();
        }
    }
}
