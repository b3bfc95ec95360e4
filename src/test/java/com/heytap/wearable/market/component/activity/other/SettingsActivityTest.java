/*
 * Covers the settings screens: the auto-update switch, the page-view event sent when settings
 * opens, and the mobile-data choice on the network tip screen. The switch turns on at a tap but
 * turns off only after its confirm dialog. The statistics test reads the event back from the
 * "Statistics" log tag after waiting on the report executor. Values live on the shared AppSettings
 * object, so each test sets its own starting value, and the network test puts ALWAYS back at the
 * end.
 */
package com.heytap.wearable.market.component.activity.other;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.content.Intent;

import com.heytap.wearable.market.component.dialog.AutoUpgradeCloseDialogFragment;
import com.heytap.wearable.market.statistics.StatisticsInfo;

import java.util.List;
import java.util.regex.Pattern;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowLooper;

import app.settings.AppSettings;
import report.ReportExecutor;

@RunWith(RobolectricTestRunner.class)
public class SettingsActivityTest {

    @Test
    public void autoUpgradeSwitchTurnsOnAtOnceAndOffOnlyAfterConfirm() throws InterruptedException {
        // Starts from off, so the first tap is the turning-on case.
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
        // While the confirm dialog is open, the setting is still on.
        assertTrue(AppSettings.INSTANCE.isAutoUpgradeEnabled());

        // The negative action confirms here, and only then do the switch and the setting turn off.
        dialog.onNegativeClick(activity);
        assertFalse(activity.getBinding().hmkSettingsAutoUpgrade.getHeySwitch().isChecked());
        assertFalse(AppSettings.INSTANCE.isAutoUpgradeEnabled());
        // The second toggle animates the thumb with its own five animators only, not the first's too.
        assertEquals(5, activity.getBinding().hmkSettingsAutoUpgrade.getHeySwitch().toggleAnimatorSet.getChildAnimations().size());
    }

    @Test
    public void openingTheScreenReportsItsPageViewAfterThePageItCameFrom() throws Exception {
        // Opened from the main screen (page 100): the page view names settings (5004) and main as
        // the page before.
        StatisticsInfo fromMain = StatisticsInfo.copyWith$default(StatisticsInfo.DEFAULT, 0, 0L, 0, 100, 0, 0, 0, 0, 0, 0, 0, 0, 4087);
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), SettingsActivity.class).putExtra("keyStatisticsInfo", fromMain);
        ShadowLog.clear();
        Robolectric.buildActivity(SettingsActivity.class, intent).setup();
        // An empty task is submitted to the report executor and awaited before the log is read, so
        // earlier work on that executor can finish first.
        ReportExecutor.executor.submit(() -> { }).get();

        List<ShadowLog.LogItem> events = ShadowLog.getLogsForTag("Statistics");
        // Exactly one event is expected, so opening the screen reports its page view once.
        assertEquals(1, events.size());
        String event = events.get(0).msg;
        assertTrue(event, event.startsWith("event 1002/301 "));
        assertTrue(event, hasParam(event, "page_id", "5004"));
        assertTrue(event, hasParam(event, "pre_page_id", "100"));
        assertTrue(event, hasParam(event, "module_id", "60"));
    }

    /**
     * The pair must follow "{" or a space and be followed by "," or "}". So "page_id=100" does not
     * match inside "pre_page_id=100", where "_" comes first, and "page_id=5004" does not match
     * "page_id=50040".
     */
    private static boolean hasParam(String event, String key, String value) {
        return Pattern.compile("[{ ]" + key + "=" + value + "[,}]").matcher(event).find();
    }

    @Test
    public void networkTipStoresTheChosenLimit() {
        AppSettings.INSTANCE.setNetworkTipLevel(AppSettings.MobileDataLimit.ALWAYS);
        NetworkTipActivity activity = Robolectric.buildActivity(NetworkTipActivity.class).setup().get();
        // With ALWAYS stored, the first radio button is checked.
        assertTrue(activity.getBinding().hmkNetworkTibRadio0.isChecked());
        // Tapping the third radio must store OVER_20M, which is read back through
        // getAutoUpgradeLimit.
        activity.getBinding().hmkNetworkTibRadio2.performClick();
        assertEquals(AppSettings.MobileDataLimit.OVER_20M, AppSettings.INSTANCE.getAutoUpgradeLimit());
        AppSettings.INSTANCE.setNetworkTipLevel(AppSettings.MobileDataLimit.ALWAYS);
    }
}
