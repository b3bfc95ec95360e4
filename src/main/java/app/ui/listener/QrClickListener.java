/*
 * Opens QrActivity from the settings screen on tap through QrActivity.createIntent, ignoring taps
 * within 400 ms of the last accepted one.
 */
package app.ui.listener;

import android.view.View;

import com.heytap.wearable.market.component.activity.other.SettingsActivity;
import com.heytap.wearable.market.component.activity.qr.QrActivity;

public final class QrClickListener implements View.OnClickListener {
    public final SettingsActivity activity;
    public long lastClickTime;

    public QrClickListener(SettingsActivity settingsActivity) {
        this.activity = settingsActivity;
    }

    @Override
    public void onClick(View view) {
        if (Math.abs(System.currentTimeMillis() - this.lastClickTime) > 400) {
            SettingsActivity settingsActivity = this.activity;
            settingsActivity.startActivity(QrActivity.createIntent(settingsActivity));
            this.lastClickTime = System.currentTimeMillis();
        }
    }
}
