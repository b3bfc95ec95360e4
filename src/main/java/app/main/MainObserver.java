/*
 * Turns LiveData values from a MainActivity's view model into dialogs by kind: kind 0 shows the
 * self-upgrade dialog for a non-null UpgradeResource, and any other kind shows the download-pause
 * dialog for a non-empty list of download resources. After showing its dialog, each branch posts
 * an empty value, null to profileInfo or an empty list to items. The null and isEmpty checks here
 * skip such values if they arrive at this observer.
 */
package app.main;

import android.os.Bundle;

import com.heytap.wearable.market.component.activity.main.MainActivity;
import com.heytap.wearable.market.component.dialog.DownloadPauseDialogFragment;
import com.heytap.wearable.market.component.dialog.SelfUpgradeDialogFragment;

import java.util.List;

import java.util.Collections;

import common.DialogUtils;
import dialogs.ResourceDialogFragment;
import dialogs.DownloadPauseDialogConfig;
import dialogs.SelfUpdateDialogConfig;
import app.resource.DownloadResource;
import app.resource.UpgradeResource;
import kotlin.collections.CollectionsKt;

public final class MainObserver implements androidx.lifecycle.Observer {

    public final int kind;

    public final MainActivity activity;

    public MainObserver(MainActivity activity, int kind) {
        this.kind = kind;
        this.activity = activity;
    }

    @Override
    public final void onChanged(final Object value) {
        switch (this.kind) {
            case 0:
                final MainActivity mainActivity = this.activity;
                final UpgradeResource upgradeInfo = (UpgradeResource) value;
                final int unused_CONSTANT = MainActivity.UNUSED_CONSTANT;
                // A null value shows nothing; this includes the null posted at the end of this
                // branch.
                if (upgradeInfo != null) {
                    final long appId = upgradeInfo.appId;
                    final String appName = upgradeInfo.appName;
                    final SelfUpgradeDialogFragment fragment = new SelfUpgradeDialogFragment();
                    final Bundle bundle = ResourceDialogFragment.createArguments(SelfUpdateDialogConfig.INSTANCE);
                    // The dialog arguments start from the config's bundle, then gain the upgrade's
                    // id and name under keyAppId and keyAppName.
                    bundle.putLong("keyAppId", appId);
                    bundle.putString("keyAppName", appName);
                    fragment.setArguments(bundle);
                    DialogUtils.show(mainActivity, fragment);
                    // postValue delivers on the main thread later, after the dialog has already
                    // been shown.
                    mainActivity.getViewModel().profileInfo.postValue(null);
                }
                return;
            default:
                final MainActivity mainActivity2 = this.activity;
                final List list = (List) value;
                final int unused_CONSTANT2 = MainActivity.UNUSED_CONSTANT;
                if (!list.isEmpty()) {
                    // Only the first resource supplies the app name, while keySize holds the full
                    // count: three paused items with the first named X give X and 3.
                    final String d = ((DownloadResource) CollectionsKt.first(list)).appName;
                    final int size = list.size();
                    final DownloadPauseDialogFragment fragment2 = new DownloadPauseDialogFragment();
                    final Bundle bundle2 = ResourceDialogFragment.createArguments(DownloadPauseDialogConfig.INSTANCE);
                    bundle2.putString("keyAppName", d);
                    bundle2.putInt("keySize", size);
                    fragment2.setArguments(bundle2);
                    DialogUtils.show(mainActivity2, fragment2);
                    // The empty list posted here fails the isEmpty check above, so it opens no
                    // dialog.
                    mainActivity2.getViewModel().items.postValue(Collections.EMPTY_LIST);
                }
        }
    }
}
