package com.heytap.wearable.market.component.activity.main;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.app.job.JobScheduler;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.os.Looper;
import android.os.WearManager;
import android.text.Spanned;
import android.text.style.ClickableSpan;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;

import com.heytap.wearable.market.R;
import com.heytap.wearable.market.component.activity.detail.DetailActivity;
import com.heytap.wearable.market.component.activity.qr.QrActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowContextImpl;
import org.robolectric.shadows.ShadowSystemProperties;

import app.pref.BooleanPreference;
import app.settings.AppSettings;
import app.util.DeviceInfo2;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

    @Before
    public void freshInstall() {
        // The settings store and the mode are cached in statics: start each test without consent
        // and with the mode read again from the ROM stand-in.
        BooleanPreference privacy = (BooleanPreference) AppSettings.privacyPref;
        privacy.loaded = true;
        privacy.value = false;
        DeviceInfo2.normalModeCache = null;
        ShadowContextImpl context = Shadow.extract(RuntimeEnvironment.getApplication().getBaseContext());
        context.setSystemService("wear.manager", new WearManager());
    }

    private static DialogFragment dialog(MainActivity activity, String tag) {
        shadowOf(Looper.getMainLooper()).idle();
        return (DialogFragment) activity.getSupportFragmentManager().findFragmentByTag(tag);
    }

    private static void click(DialogFragment fragment, int buttonId) {
        fragment.getDialog().findViewById(buttonId).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void privacyDialogUntilAgreedThenConsentStoredAndJobsScheduled() {
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).create().start().resume().get();
        DialogFragment privacy = dialog(activity, "PrivacyDialogFragment");
        assertNotNull(privacy);
        Dialog shown = privacy.getDialog();
        assertTrue(shown.isShowing());
        assertEquals("Privacy", ((TextView) shown.findViewById(R.id.hey_title)).getText().toString());
        TextView message = shown.findViewById(R.id.hey_message);
        assertTrue(message.getText().toString().contains("Privacy Policy"));

        // The two links open the QR pages of the policy and of the agreement.
        ClickableSpan[] links = ((Spanned) message.getText()).getSpans(0, message.length(), ClickableSpan.class);
        links[0].onClick(message);
        Intent policy = shadowOf(activity).getNextStartedActivity();
        assertEquals(QrActivity.class.getName(), policy.getComponent().getClassName());
        assertEquals(1, policy.getIntExtra("keyPrivacy", 0));
        links[1].onClick(message);
        assertEquals(2, shadowOf(activity).getNextStartedActivity().getIntExtra("keyPrivacy", 0));

        // "Agree" is the negative button.
        click(privacy, R.id.negative_id);
        assertTrue(AppSettings.INSTANCE.isPrivacyGranted());
        assertFalse(shown.isShowing());
        assertFalse(activity.isFinishing());
        JobScheduler jobs = RuntimeEnvironment.getApplication().getSystemService(JobScheduler.class);
        assertEquals(2, jobs.getAllPendingJobs().size());
        // Outside sale mode no sale-mode dialog follows.
        assertNull(dialog(activity, "SaleModeDialogFragment"));
    }

    @Test
    public void exitOnPrivacyDialogFinishesWithoutConsent() {
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).create().start().resume().get();
        click(dialog(activity, "PrivacyDialogFragment"), R.id.positive_id);
        assertTrue(activity.isFinishing());
        assertFalse(AppSettings.INSTANCE.isPrivacyGranted());
    }

    @Test
    public void saleModeDialogWhileRetailDemoMissing() {
        ShadowSystemProperties.override("persist.sys.wear.sale_mode", "3");
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).create().start().resume();
        MainActivity activity = controller.get();
        // In sale mode privacy counts as granted, so no privacy dialog, but the sale-mode one.
        assertNull(dialog(activity, "PrivacyDialogFragment"));
        DialogFragment sale = dialog(activity, "SaleModeDialogFragment");
        assertTrue(sale.getDialog().isShowing());

        // "Download now" opens the retail demo's detail page.
        click(sale, R.id.negative_id);
        Intent detail = shadowOf(activity).getNextStartedActivity();
        assertEquals(DetailActivity.class.getName(), detail.getComponent().getClassName());
        assertEquals("market://details?id=com.heytap.wearable.retaildemo", detail.getDataString());

        // Once the demo is installed, returning to the screen dismisses the dialog.
        PackageInfo demo = new PackageInfo();
        demo.packageName = "com.heytap.wearable.retaildemo";
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).installPackage(demo);
        controller.pause().resume();
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(activity.saleModeShown);
        assertNull(dialog(activity, "SaleModeDialogFragment"));
    }
}
