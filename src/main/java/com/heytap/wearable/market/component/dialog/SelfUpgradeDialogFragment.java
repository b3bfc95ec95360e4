/*
 * Self-upgrade dialog that only copies "keyAppId" and "keyAppName" from its arguments into public
 * fields in onCreate. Without arguments, appId stays 0 and appName stays null.
 */
package com.heytap.wearable.market.component.dialog;

import android.os.Bundle;

import androidx.annotation.Nullable;

import dialogs.ResourceDialogFragment;

/**
 * 应用市场自升级
 */
public final class SelfUpgradeDialogFragment extends ResourceDialogFragment {

    public long appId;
    public String appName;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle arguments = getArguments();
        if (arguments != null) {
            appId = arguments.getLong("keyAppId");
            appName = arguments.getString("keyAppName");
        }
    }
}
