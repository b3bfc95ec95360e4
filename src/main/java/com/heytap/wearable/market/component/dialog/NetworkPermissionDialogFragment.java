/*
 * Dialog whose positive button finishes the hosting activity; no other button is overridden.
 */
package com.heytap.wearable.market.component.dialog;

import androidx.annotation.NonNull;

import app.network.StatisticsActivity;
import dialogs.ResourceDialogFragment;

public final class NetworkPermissionDialogFragment extends ResourceDialogFragment {

    @Override
    public void onPositiveClick(@NonNull StatisticsActivity activity) {
        activity.finish();
    }

}
