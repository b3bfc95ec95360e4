/*
 * Sale-mode dialog. The negative button opens the details page for a fixed market URI through
 * DetailActivity, and the positive button finishes the host activity.
 */
package com.heytap.wearable.market.component.dialog;

import android.content.Intent;
import android.net.Uri;

import androidx.annotation.NonNull;

import app.network.StatisticsActivity;
import com.heytap.wearable.market.component.activity.detail.DetailActivity;
import com.heytap.wearable.market.component.card.CardFrom;
import dialogs.ResourceDialogFragment;

/**
 * 售卖模式弹窗
 */
public final class SaleModeDialogFragment extends ResourceDialogFragment {
    @Override
    public void onNegativeClick(@NonNull StatisticsActivity activity) {
        Intent intent = DetailActivity.createIntent(activity, Uri.parse("market://details?id=com.heytap.wearable.retaildemo"), CardFrom.HOME);
        // Launched through the fragment's own startActivity rather than the activity passed in.
        startActivity(intent);
    }

    @Override
    public void onPositiveClick(@NonNull StatisticsActivity activity) {
        activity.finish();
    }
}
