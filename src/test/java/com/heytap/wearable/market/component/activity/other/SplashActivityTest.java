/*
 * Launches the splash screen with the launcher intent and steps the main looper's clock. At 500
 * ms, and not before, it must start the main screen, carry its statistics info along and finish
 * itself. Before launching, the test confirms that the manifest's application class set the global
 * context, and it forces consent off through the preference delegate.
 */
package com.heytap.wearable.market.component.activity.other;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import com.heytap.wearable.market.AppStoreApplication;
import com.heytap.wearable.market.component.activity.main.MainActivity;
import com.heytap.wearable.market.statistics.StatisticsInfo;

import java.util.concurrent.TimeUnit;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import app.lifecycle.AppGlobals;
import app.settings.AppSettings;

@RunWith(RobolectricTestRunner.class)
public class SplashActivityTest {

    @Test
    public void launcherShowsSplashThenOpensMainAfter500ms() {
        // The manifest's application ran its onCreate and keeps the app context.
        assertTrue(RuntimeEnvironment.getApplication() instanceof AppStoreApplication);
        assertTrue(AppGlobals.getContext() instanceof AppStoreApplication);
        // Outside sale mode and without consent, privacy is not granted.
        AppSettings.privacyPref.setValue(AppSettings.INSTANCE, AppSettings.delegatedProperties[0], false);
        assertFalse(AppSettings.INSTANCE.isPrivacyGranted());

        Intent launch = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER);
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class, launch).setup().get();
        // The splash page reports page id 6003 and enter id 1 from its statistics info.
        assertEquals(6003, splash.getStatisticsInfo().getPageId());
        assertEquals(1, splash.getStatisticsInfo().getEnterId());

        // Well before the 500 ms step nothing else is started.
        ShadowLooper.idleMainLooper(400, TimeUnit.MILLISECONDS);
        assertNull(shadowOf(splash).getNextStartedActivity());
        assertFalse(splash.isFinishing());

        ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS);
        Intent next = shadowOf(splash).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
        // The main screen's intent must carry the splash screen's own page id, 6003.
        StatisticsInfo carried = next.getParcelableExtra("keyStatisticsInfo");
        assertEquals(6003, carried.getPageId());
        assertTrue(splash.isFinishing());
    }
}
