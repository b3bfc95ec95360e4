/*
 * Tells the user that downloads are paused, with a message built from the "keyAppName" and
 * "keySize" arguments. The negative button opens DownloadActivity, while the other buttons keep
 * the parent's handling.
 */
package com.heytap.wearable.market.component.dialog;

import android.content.Intent;
import android.os.Bundle;

import androidx.annotation.NonNull;

import app.lifecycle.AppGlobals;
import app.network.StatisticsActivity;
import com.heytap.wearable.market.R;
import com.heytap.wearable.market.component.activity.download.DownloadActivity;
import com.heytap.wearable.support.widget.HeyDialog;
import dialogs.ResourceDialogFragment;

/**
 * 应用下载暂停弹窗
 */
public final class DownloadPauseDialogFragment extends ResourceDialogFragment {

    @NonNull
    @Override
    public HeyDialog.Builder createDialogBuilder() {
        HeyDialog.Builder builder = super.createDialogBuilder();
        // 设置文字
        Bundle arguments = getArguments();
        // Without arguments, the builder keeps whatever message the parent gave it.
        if (arguments != null) {
            String appName = arguments.getString("keyAppName", "");
            int size = arguments.getInt("keySize", 0);
            // A size above 1 picks the several-apps text with the count: keySize 3 passes the name
            // and "3". A size of 1, or 0 when the key is absent, picks the single-app text with
            // only the name.
            String message = size > 1 ? AppGlobals.getFormattedString(R.string.hmk_dialog_download_pause_more_app_content, appName, String.valueOf(size)) : AppGlobals.getFormattedString(R.string.hmk_dialog_download_pause_one_app_content, appName);
            builder.setMessage(message);
        }
        return builder;
    }

    @Override
    public void onNegativeClick(@NonNull StatisticsActivity activity) {
        Intent intent = StatisticsActivity.buildIntent(activity, DownloadActivity.class, null, 2, null);
        activity.startActivity(intent);
    }
}
