/*
 * Handles taps on the auto-upgrade switch row in settings, ignoring taps within 400 ms of the last
 * accepted one. When the switch is off, a tap toggles it directly. When it is on, the tap shows
 * AutoUpgradeCloseDialogFragment and leaves the switch as it is.
 */
package app.ui.listener;

import android.view.View;

import app.ids.Lazies;
import dialogs.AutoUpgradeCloseDialogConfig;
import dialogs.ResourceDialogFragment;

import com.heytap.wearable.market.component.activity.other.SettingsActivity;
import com.heytap.wearable.market.component.dialog.AutoUpgradeCloseDialogFragment;
import com.heytap.wearable.support.widget.HeyMultipleSwitchSummaryAlone;

public final class AutoUpgradeSwitchClickListener implements View.OnClickListener {
    public final SettingsActivity activity;
    public long lastClickTime;
    public final HeyMultipleSwitchSummaryAlone switchView;

    public AutoUpgradeSwitchClickListener(HeyMultipleSwitchSummaryAlone heyMultipleSwitchSummaryAlone, SettingsActivity settingsActivity) {
        this.switchView = heyMultipleSwitchSummaryAlone;
        this.activity = settingsActivity;
    }

    @Override
    public void onClick(View view) {
        // abs counts a clock set backwards as elapsed time too. lastClickTime starts at 0, so the
        // first tap passes.
        if (Math.abs(System.currentTimeMillis() - this.lastClickTime) > 400) {
            if (this.switchView.getHeySwitch().isChecked()) {
                // Turning auto upgrade off asks for confirmation first.
                AutoUpgradeCloseDialogFragment fragment = new AutoUpgradeCloseDialogFragment();
                fragment.setArguments(ResourceDialogFragment.createArguments(AutoUpgradeCloseDialogConfig.INSTANCE));
                Lazies.show(this.activity, fragment);
            } else {
                this.switchView.getHeySwitch().toggle();
            }
            this.lastClickTime = System.currentTimeMillis();
        }
    }
}
