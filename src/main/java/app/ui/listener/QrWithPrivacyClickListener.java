/*
 * Opens QrActivity from settings with the extra "keyPrivacy" set to 2, building the intent through
 * StatisticsActivity.newIntent$default. Taps within 400 ms of the last accepted one are ignored,
 * and lastClickTime moves only on accepted taps.
 */
package app.ui.listener;

import android.content.Intent;
import android.view.View;

import app.network.StatisticsActivity;

import com.heytap.wearable.market.component.activity.other.SettingsActivity;
import com.heytap.wearable.market.component.activity.qr.QrActivity;

import kotlin.jvm.internal.Intrinsics;

public final class QrWithPrivacyClickListener implements View.OnClickListener {
    public final SettingsActivity activity;
    public long lastClickTime;

    public QrWithPrivacyClickListener(SettingsActivity settingsActivity) {
        this.activity = settingsActivity;
    }

    @Override
    public void onClick(View view) {
        if (Math.abs(System.currentTimeMillis() - this.lastClickTime) > 400) {
            SettingsActivity settingsActivity = this.activity;
            Intrinsics.checkNotNullParameter(settingsActivity, "activity");
            Intent newIntent = StatisticsActivity.newIntent$default(settingsActivity, QrActivity.class, null, 2, null);
            newIntent.putExtra("keyPrivacy", 2);
            settingsActivity.startActivity(newIntent);
            this.lastClickTime = System.currentTimeMillis();
        }
    }
}
