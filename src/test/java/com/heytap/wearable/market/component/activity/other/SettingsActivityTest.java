package com.heytap.wearable.market.component.activity.other;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import com.heytap.wearable.market.component.dialog.AutoUpgradeCloseDialogFragment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

import app.settings.AppSettings;

@RunWith(RobolectricTestRunner.class)
public class SettingsActivityTest {

    @Test
    public void autoUpgradeSwitchTurnsOnAtOnceAndOffOnlyAfterConfirm() throws InterruptedException {
        AppSettings.INSTANCE.setAutoUpgradeEnabled(false);
        SettingsActivity activity = Robolectric.buildActivity(SettingsActivity.class).setup().get();
        assertFalse(activity.getBinding().hmkSettingsAutoUpgrade.getHeySwitch().isChecked());

        activity.getBinding().hmkSettingsAutoUpgrade.performClick();
        assertTrue(activity.getBinding().hmkSettingsAutoUpgrade.getHeySwitch().isChecked());
        assertTrue(AppSettings.INSTANCE.isAutoUpgradeEnabled());

        // Turning it off asks first; taps within 400 ms (wall clock) of the last one are ignored.
        Thread.sleep(450);
        activity.getBinding().hmkSettingsAutoUpgrade.performClick();
        ShadowLooper.idleMainLooper();
        AutoUpgradeCloseDialogFragment dialog = (AutoUpgradeCloseDialogFragment) activity.getSupportFragmentManager()
                .findFragmentByTag(AutoUpgradeCloseDialogFragment.class.getSimpleName());
        assertNotNull(dialog);
        assertTrue(AppSettings.INSTANCE.isAutoUpgradeEnabled());

        dialog.onNegativeClick(activity);
        assertFalse(activity.getBinding().hmkSettingsAutoUpgrade.getHeySwitch().isChecked());
        assertFalse(AppSettings.INSTANCE.isAutoUpgradeEnabled());
    }

    @Test
    public void networkTipStoresTheChosenLimit() {
        AppSettings.INSTANCE.setNetworkTipLevel(AppSettings.MobileDataLimit.ALWAYS);
        NetworkTipActivity activity = Robolectric.buildActivity(NetworkTipActivity.class).setup().get();
        assertTrue(activity.getBinding().hmkNetworkTibRadio0.isChecked());
        activity.getBinding().hmkNetworkTibRadio2.performClick();
        assertEquals(AppSettings.MobileDataLimit.OVER_20M, AppSettings.INSTANCE.getAutoUpgradeLimit());
        AppSettings.INSTANCE.setNetworkTipLevel(AppSettings.MobileDataLimit.ALWAYS);
    }
}
