/*
 * Offers to open the mobile data reminder settings. The negative button starts NetworkTipActivity
 * through StatisticsActivity.buildIntent, and the other buttons keep the parent's handling.
 */
package com.heytap.wearable.market.component.dialog;

import android.content.Intent;

import androidx.annotation.NonNull;

import app.network.StatisticsActivity;
import com.heytap.wearable.market.component.activity.other.NetworkTipActivity;
import dialogs.ResourceDialogFragment;

/**
 * 前往流量使用提醒弹窗
 */
public final class NetworkMobileTibDialogFragment extends ResourceDialogFragment {
    @Override
    public void onNegativeClick(@NonNull StatisticsActivity activity) {
        Intent intent = StatisticsActivity.buildIntent(activity, NetworkTipActivity.class, null, 2, null);
        activity.startActivity(intent);
    }
}
