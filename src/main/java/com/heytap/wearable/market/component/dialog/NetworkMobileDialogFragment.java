/*
 * Warns that a download will use mobile data, showing the size of the app from the "keyData"
 * argument, and starts the load from the negative button. On the first approval, when AppSettings
 * reports the network tip as not set, it stores ALWAYS as the tip level. It then chains
 * NetworkMobileTibDialogFragment, which offers the reminder settings. onCreate must fill
 * binderData before createDialogBuilder or the click handler reads it.
 */
package com.heytap.wearable.market.component.dialog;

import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import app.ids.Lazies;
import app.loader.LoaderHelper;
import app.lifecycle.AppGlobals;
import app.network.StatisticsActivity;
import app.settings.AppSettings;
import com.heytap.wearable.market.R;
import com.heytap.wearable.market.loader.binder.IBinderData;
import com.heytap.wearable.market.statistics.StatisticsInfo;
import com.heytap.wearable.support.widget.HeyDialog;
import dialogs.ResourceDialogFragment;

import java.util.Locale;

/**
 * 移动网络下载提示弹窗
 */
public final class NetworkMobileDialogFragment extends ResourceDialogFragment {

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

    @NonNull
    @Override
    public HeyDialog.Builder createDialogBuilder() {
        HeyDialog.Builder builder = super.createDialogBuilder();
        // Without binder data, the size line is left out and the builder's own message stays.
        if (binderData != null) {
            builder.setMessage(AppGlobals.getFormattedString(R.string.hmk_dialog_network_mobile_tips_content, formatSize(binderData.getSize())));
        }
        return builder;
    }

    @Override
    public void onNegativeClick(@NonNull StatisticsActivity activity) {
        if (binderData != null) { // 更新应用
            LoaderHelper.startWithDefaults(LoaderHelper.INSTANCE, activity, binderData, statisticsInfo, false, false, 16);

            // Storing the level first means isNetworkTipSet is expected to report true afterwards,
            // so the follow-up dialog is not chained on every later approval.
            if (!AppSettings.INSTANCE.isNetworkTipSet()) { // 首次允许使用流量更新，设置流量使用提醒
                AppSettings.INSTANCE.setNetworkTipLevel(AppSettings.MobileDataLimit.ALWAYS);
                DialogOptions options = new DialogOptions();
                options.setTitleRes(R.string.hmk_dialog_setting_mobile_title);
                options.setMessageRes(R.string.hmk_dialog_setting_mobile_content);
                options.setNegativeRes(R.string.hmk_dialog_settings);
                options.setPositiveRes(R.string.hmk_dialog_cancel);
                options.setLayoutRes(1);
                Bundle fragmentArguments = options.createBundle();
                NetworkMobileTibDialogFragment fragment = new NetworkMobileTibDialogFragment();
                fragment.setArguments(fragmentArguments);
                Lazies.showFragment(activity, fragment);
            }
        }
    }

    /**
     * Converts a byte count to a short label in 1024-based units. A size of 900 or less stays in
     * bytes, so 512 gives "512 B".
     */
    private static String formatSize(float size) {
        String unit = "B";
        // Each unit is chosen once the value passes 900 of the unit below it, so values just under
        // a unit already show in it. For example, 1,000,000 bytes is above 921600 and becomes
        // 1000000 / 1048576, about 0.95 MB.
        if (size > 9.8956046E14F) {
            size = size / 1.1258999E15F;
            unit = "PB";
        } else if (size > 9.6636764E11F) {
            size = size / 1.0995116E12F;
            unit = "TB";
        } else if (size > 9.437184E8F) {
            size = size / 1.07374184E9F;
            unit = "GB";
        } else if (size > 921600.0F) {
            size = size / 1048576.0F;
            unit = "MB";
        } else if (size > 900.0F) {
            size = size / 1024.0F;
            unit = "KB";
        }
        // Precision drops as the value grows: 0.95 prints as "0.95 MB", 5.25 as "5.3 MB" and 42.7
        // as "43 MB". Locale.US keeps the decimal separator a dot.
        if (size < 1) {
            return String.format(Locale.US, "%.2f %s", size, unit);
        } else if (size < 10) {
            return String.format(Locale.US, "%.1f %s", size, unit);
        } else {
            return String.format(Locale.US, "%.0f %s", size, unit);
        }
    }
}
