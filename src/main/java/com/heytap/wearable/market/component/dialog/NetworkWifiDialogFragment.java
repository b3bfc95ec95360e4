/*
 * Suggests Wi-Fi for an update. The positive button starts loading the app from the "keyData"
 * argument. The negative button tries to open the system Wi-Fi settings and then starts the same
 * load. onCreate must read binderData and statisticsInfo from the arguments before either click
 * uses them.
 */
package com.heytap.wearable.market.component.dialog;

import android.content.Intent;
import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import app.loader.LoaderHelper;
import app.network.StatisticsActivity;
import com.heytap.wearable.market.loader.binder.IBinderData;
import com.heytap.wearable.market.statistics.StatisticsInfo;
import dialogs.ResourceDialogFragment;

/**
 * wlan 更新提示弹窗
 */
public final class NetworkWifiDialogFragment extends ResourceDialogFragment {

    public IBinderData binderData;

    public StatisticsInfo statisticsInfo;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle arguments = getArguments();
        if (arguments != null) {
            binderData = arguments.getParcelable("keyData");
            statisticsInfo = arguments.getParcelable("keyExt");
        }
    }

    @Override
    public void onPositiveClick(@NonNull StatisticsActivity activity) {
        if (binderData != null) { // 更新应用
            LoaderHelper.startWithDefaults(LoaderHelper.INSTANCE, activity, binderData, statisticsInfo, false, false, 16);
        }
    }

    @Override
    public void onNegativeClick(@NonNull StatisticsActivity activity) {
        // Launch failures, such as no matching settings activity in that package, are swallowed so
        // the load below still runs.
        try {
            Intent intent = new Intent("android.settings.WIFI");
            intent.setPackage("com.android.settings");
            activity.startActivity(intent);
        } catch (Exception e) {
            // ignore
        }
        // Reuses the positive handler, so loading starts whether or not the settings screen
        // opened.
        onPositiveClick(activity); // 更新应用
    }
}
