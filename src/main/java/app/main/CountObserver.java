/*
 * Updates the profile screen's two summary lines from LiveData counts. The fragment registers one
 * instance with kind 0 on the upgrade count and one with kind 1 on the download count. Each
 * onChanged call rewrites the summary of the matching list item, fetching the binding from the
 * fragment every time. A count of zero shows a fixed empty-state string. Any other count picks a
 * plural string, using the count as both the quantity and the format argument.
 */
package app.main;

import app.lifecycle.AppGlobals;

import com.heytap.wearable.market.R;

// Kind 0 shows the update count, any other kind the download count.
public final class CountObserver implements androidx.lifecycle.Observer {
    /**
     * Selects the branch in onChanged. Kind 0 writes the upgrade item, and every other value
     * writes the download item, so kind 1 and kind 7 behave alike.
     */
    public final int kind;
    public final ProfileFragment fragment;

    public CountObserver(ProfileFragment profileFragment, int kind) {
        this.kind = kind;
        this.fragment = profileFragment;
    }

    @Override
    public final void onChanged(Object value) {
        switch (this.kind) {
            case 0:
                {
                    ProfileFragment profileFragment = this.fragment;
                    Integer count = (Integer) value;
                    kotlin.reflect.KProperty[] properties = ProfileFragment.delegatedProperties;
                    kotlin.jvm.internal.Intrinsics.checkNotNullParameter(profileFragment, "this$0");
                    // Example: a count of 3 lands here and resolves the plural resource with
                    // quantity 3 and format argument 3. A count of 0 takes the else branch and
                    // shows the empty text rather than a zero plural.
                    if (count == null || count.intValue() != 0) {
                        com.heytap.wearable.support.widget.HeyListItem upgradeItem = profileFragment.getBinding().hmkProfileUpgrade;
                        kotlin.jvm.internal.Intrinsics.checkNotNullExpressionValue(count, "it");
                        upgradeItem.setSummary(AppGlobals.getQuantityString2(R.plurals.hmk_my_app_update_count, count, count));
                    } else {
                        profileFragment.getBinding().hmkProfileUpgrade.setSummary(AppGlobals.getString2(R.string.hmk_my_app_profile_update_empty));
                    }
                    return;
                }
            default:
                {
                    ProfileFragment profileFragment = this.fragment;
                    Integer count = (Integer) value;
                    kotlin.reflect.KProperty[] properties = ProfileFragment.delegatedProperties;
                    kotlin.jvm.internal.Intrinsics.checkNotNullParameter(profileFragment, "this$0");
                    // Follows the same rule as the kind 0 branch, but applies it to the download
                    // item with its own plural and empty-state strings.
                    if (count == null || count.intValue() != 0) {
                        com.heytap.wearable.support.widget.HeyListItem downloadItem = profileFragment.getBinding().hmkProfileDownload;
                        kotlin.jvm.internal.Intrinsics.checkNotNullExpressionValue(count, "it");
                        downloadItem.setSummary(AppGlobals.getQuantityString2(R.plurals.hmk_my_app_download_count, count, count));
                    } else {
                        profileFragment.getBinding().hmkProfileDownload.setSummary(AppGlobals.getString2(R.string.hmk_my_app_download_empty));
                    }
                    return;
                }
        }
    }
}
