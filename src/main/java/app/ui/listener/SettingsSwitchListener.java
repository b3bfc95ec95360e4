/*
 * Writes a switch's new checked state straight to AppSettings as the auto-upgrade setting. It
 * keeps no state of its own, so the single INSTANCE can be shared.
 */
package app.ui.listener;

import android.widget.CompoundButton;

import app.settings.AppSettings;

import com.heytap.wearable.market.component.activity.other.SettingsActivity;

public final class SettingsSwitchListener implements CompoundButton.OnCheckedChangeListener {
    public static final SettingsSwitchListener INSTANCE = new SettingsSwitchListener();

    @Override
    public final void onCheckedChanged(CompoundButton compoundButton, boolean z) {
        int unused = SettingsActivity.UNUSED_CONSTANT;
        AppSettings.INSTANCE.setAutoUpgradeEnabled(z);
    }
}
