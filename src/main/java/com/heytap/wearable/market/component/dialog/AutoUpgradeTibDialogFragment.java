/*
 * Shows the auto-update prompt and, on either button, starts loading the app from the "keyData"
 * argument with the "keyExt" statistics info. onCreate must run first, since it fills binderData
 * and statisticsInfo from the arguments. With no data, the clicks start nothing. The negative
 * button also turns auto-upgrade on before loading.
 */
package com.heytap.wearable.market.component.dialog;

import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import app.loader.LoaderHelper;
import app.network.StatisticsActivity;
import app.settings.AppSettings;
import com.heytap.wearable.market.loader.binder.IBinderData;
import com.heytap.wearable.market.statistics.StatisticsInfo;
import dialogs.ResourceDialogFragment;

/**
 * 自动更新提示弹窗
 */
public final class AutoUpgradeTibDialogFragment extends ResourceDialogFragment {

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
        if (binderData != null) {
            LoaderHelper.startWithDefaults(LoaderHelper.INSTANCE, activity, binderData, statisticsInfo, false, false, 24);
        }
    }

    @Override
    public void onNegativeClick(@NonNull StatisticsActivity activity) {
        // The setting is switched on even when binderData is null, so this button changes it
        // whether or not a load starts.
        AppSettings.INSTANCE.setAutoUpgradeEnabled(true);
        if (binderData != null) {
            LoaderHelper.startWithDefaults(LoaderHelper.INSTANCE, activity, binderData, statisticsInfo, false, false, 24);
        }
    }
}
