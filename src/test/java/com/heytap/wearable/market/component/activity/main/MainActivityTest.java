/*
 * Exercises the home screen and its dialogs under Robolectric: privacy consent, the paged home
 * feed and profile tab, pull-to-refresh, error views while the store server is down, the store's
 * own update offer and the sale-mode dialog. The app context, settings, device-mode cache and
 * database are statics that outlive a test, so freshInstall resets them and starts the shared
 * server before each test. Small helpers look up a dialog fragment by tag, click a dialog button
 * and poll a condition, each draining the main looper. Some tests borrow TopicActivityTest's
 * helpers to await items, restart the store with other content and trigger a pull.
 */
package com.heytap.wearable.market.component.activity.main;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Dialog;
import android.app.job.JobScheduler;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.net.Uri;
import android.os.Looper;
import android.os.WearManager;
import android.text.Spanned;
import android.text.style.ClickableSpan;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import androidx.fragment.app.DialogFragment;

import com.heytap.wearable.market.R;
import com.heytap.wearable.market.component.activity.detail.DetailActivity;
import com.heytap.wearable.market.component.activity.other.SettingsActivity;
import com.heytap.wearable.market.component.receiver.PackageReceiver;
import com.heytap.wearable.market.component.service.PackageTaskService;
import com.heytap.wearable.market.component.service.UpgradeTaskService;
import com.heytap.wearable.market.data.db.AppStoreDatabase;
import com.heytap.wearable.market.component.activity.qr.QrActivity;
import com.heytap.wearable.market.component.activity.topic.TopicActivity;
import com.heytap.wearable.market.component.activity.topic.TopicActivityTest;
import com.heytap.wearable.support.widget.HeyMultipleDefaultItem;

import java.lang.reflect.Method;
import java.util.concurrent.Executors;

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

import app.lifecycle.AppGlobals;
import app.main.AppListAdapter;
import app.pref.BooleanPreference;
import app.settings.AppSettings;
import app.util.DeviceInfo2;
import storestub.StoreServer;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

    /**
     * Runs before each test, so every test starts without consent and with empty tables, whatever
     * order JUnit picks.
     */
    @Before
    public void freshInstall() throws Exception {
        // The store's server, which the home feed loads from once consent is given.
        StoreServer.startShared();
        // The app context, the settings store and the mode are cached in statics: start each test
        // with this test's app, without consent and with the mode read again from the ROM stand-in.
        AppGlobals.context = RuntimeEnvironment.getApplication();
        // loaded stays true with value false, so consent reads as not given and the privacy dialog
        // appears unless a test grants it.
        BooleanPreference privacy = (BooleanPreference) AppSettings.privacyPref;
        privacy.loaded = true;
        privacy.value = false;
        DeviceInfo2.normalModeCache = null;
        ShadowContextImpl context = Shadow.extract(RuntimeEnvironment.getApplication().getBaseContext());
        // Registers a WearManager under the "wear.manager" service name, so code asking the base
        // context for that service gets this instance.
        context.setSystemService("wear.manager", new WearManager());
        // The database singleton outlives a test too: start from empty tables.
        Executors.newSingleThreadExecutor().submit(() -> AppStoreDatabase.getInstance().clearAllTables()).get();
    }

    /**
     * The looper is idled first because fragment transactions are committed asynchronously. The
     * result is null when no fragment has the tag, and tests use that to assert a dialog is
     * absent.
     */
    private static DialogFragment dialog(MainActivity activity, String tag) {
        shadowOf(Looper.getMainLooper()).idle();
        return (DialogFragment) activity.getSupportFragmentManager().findFragmentByTag(tag);
    }

    /**
     * The button is found in the fragment's dialog view. The looper is drained after the tap so
     * dismissal, started activities and stored settings are visible to the next assert.
     */
    private static void click(DialogFragment fragment, int buttonId) {
        fragment.getDialog().findViewById(buttonId).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void privacyDialogUntilAgreedThenConsentStoredAndJobsScheduled() {
        // Built stepwise without setup. Consent is false here, so the privacy dialog is added
        // while the activity comes up.
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).create().start().resume().get();
        DialogFragment privacy = dialog(activity, "PrivacyDialogFragment");
        assertNotNull(privacy);
        Dialog shown = privacy.getDialog();
        assertTrue(shown.isShowing());
        assertEquals("Privacy", ((TextView) shown.findViewById(R.id.hey_title)).getText().toString());
        TextView message = shown.findViewById(R.id.hey_message);
        assertTrue(message.getText().toString().contains("Privacy Policy"));

        // The two links open the QR pages of the agreement and of the policy, each named by its link.
        Spanned text = (Spanned) message.getText();
        // The loop relies on the first span being the agreement link and the second the policy
        // link. Each span's text is compared, ignoring case, with its page title string.
        ClickableSpan[] links = text.getSpans(0, message.length(), ClickableSpan.class);
        for (int i = 0; i < 2; i++) {
            String link = text.subSequence(text.getSpanStart(links[i]), text.getSpanEnd(links[i])).toString();
            assertTrue(link, activity.getString(i == 0 ? R.string.hmk_title_protocol : R.string.hmk_title_permission).equalsIgnoreCase(link));
        }
        // Each span is clicked directly and starts QrActivity, with keyPrivacy 1 for the first
        // link and 2 for the second.
        links[0].onClick(message);
        Intent policy = shadowOf(activity).getNextStartedActivity();
        assertEquals(QrActivity.class.getName(), policy.getComponent().getClassName());
        assertEquals(1, policy.getIntExtra("keyPrivacy", 0));
        links[1].onClick(message);
        assertEquals(2, shadowOf(activity).getNextStartedActivity().getIntExtra("keyPrivacy", 0));

        // "Agree" is the negative button.
        click(privacy, R.id.negative_id);
        // After agreeing, consent is stored, the dialog closes and the activity keeps running.
        assertTrue(AppSettings.INSTANCE.isPrivacyGranted());
        assertFalse(shown.isShowing());
        assertFalse(activity.isFinishing());
        JobScheduler jobs = RuntimeEnvironment.getApplication().getSystemService(JobScheduler.class);
        // The upgrade check is scheduled; auto-update (job 100) waits until the user turns it on.
        assertNotNull(jobs.getPendingJob(101));
        assertNull(jobs.getPendingJob(100));
        // Outside sale mode no sale-mode dialog follows.
        assertNull(dialog(activity, "SaleModeDialogFragment"));
    }

    /** Lets the main looper and the background loads run until the condition holds. */
    private static void await(java.util.function.BooleanSupplier condition) throws InterruptedException {
        // Up to 100 rounds of idling plus a 50 ms sleep, about 5 s. The loop stops early once the
        // condition holds, and the final assert fails the test if it never did.
        for (int i = 0; i < 100 && !condition.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(50);
        }
        assertTrue(condition.getAsBoolean());
    }

    @Test
    public void homeFeedLoadsPagesFromTheStoreAndIndicatorOpensProfile() throws Exception {
        BooleanPreference privacy = (BooleanPreference) AppSettings.privacyPref;
        // Only value changes, and loaded is still true from freshInstall, so consent is granted
        // before the activity starts and the feed loads at once.
        privacy.value = true;
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        RecyclerView list = activity.findViewById(R.id.hmkHomeRecyclerView);
        // The paged list is static and may still hold an earlier test's cards: wait for this load.
        await(() -> list.getAdapter().getItemCount() > 0
                && activity.findViewById(R.id.hmkInit).getVisibility() == View.GONE);

        // Scrolling to the end of the first page loads the next one.
        int firstPage = list.getAdapter().getItemCount();
        // Scrolling to the last card of the first page should make the list fetch more. The await
        // passes only when the item count has grown past firstPage.
        list.scrollToPosition(firstPage - 1);
        await(() -> list.getAdapter().getItemCount() > firstPage);

        // The second dot of the indicator opens the profile tab, whose counts come from the database.
        ((View) activity.getBinding().hmkMainIndicator.B.get(1).getParent()).performClick();
        // Index 1 of the main pager is where the indicator click must land.
        assertEquals(1, activity.getBinding().hmkMainViewPager.getCurrentItem());
        // The expected summary is derived from the same upgrade table the tab reads. Zero rows
        // give the empty text. Otherwise the plural string is filled with the count, so 3 rows
        // give the quantity string for 3.
        int count = Executors.newSingleThreadExecutor().submit(() -> AppStoreDatabase.getInstance().getUpgradeResourceDao().count()).get();
        String summary = count == 0 ? activity.getString(R.string.hmk_my_app_profile_update_empty)
                : activity.getResources().getQuantityString(R.plurals.hmk_my_app_update_count, count, count);
        HeyMultipleDefaultItem upgrades = activity.findViewById(R.id.hmkProfileUpgrade);
        // contentEquals compares the string against whatever CharSequence the summary view holds.
        await(() -> summary.contentEquals(upgrades.getSummaryTextView().getText()));
        activity.findViewById(R.id.hmkProfileSettings).performClick();
        assertEquals(SettingsActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void pullingTheFeedDownLoadsTheFirstPageAgain() throws Exception {
        AppSettings.INSTANCE.setPrivacyAccepted(true);
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        AppListAdapter adapter = (AppListAdapter) ((RecyclerView) activity.findViewById(R.id.hmkHomeRecyclerView)).getAdapter();
        // The feed must first show "Cycling". After the store restarts with the new name, a pull
        // on the refresh layout must bring in "Cycling 2", which shows the first page was fetched
        // again.
        TopicActivityTest.awaitApp(adapter::getItems, "Cycling");
        TopicActivityTest.restartStore("Cycling", "Cycling 2");
        try {
            TopicActivityTest.pull(activity.findViewById(R.id.hmkHomeRefresh));
            TopicActivityTest.awaitApp(adapter::getItems, "Cycling 2");
        } finally {
            // In finally, so later tests do not see the changed store even if the awaits above
            // fail.
            TopicActivityTest.restartStore(null, null);
        }
    }

    @Test
    public void storeDownShowsErrorViewsWhoseRetryLoadsOnceItIsBack() throws Exception {
        AppSettings.INSTANCE.setPrivacyAccepted(true);
        // The port is kept so a new server can come up on the same address the app already uses.
        int port = java.net.URI.create(StoreServer.shared.url).getPort();
        // Stopped before either screen is built, so both first loads fail.
        StoreServer.shared.stop();
        MainActivity home;
        TopicActivity topic;
        try {
            // The home feed and a topic page each show the error view with a retry button.
            home = Robolectric.buildActivity(MainActivity.class).setup().get();
            Intent intent = new Intent(RuntimeEnvironment.getApplication(), TopicActivity.class).putExtra("keyTopicId", 2L);
            topic = Robolectric.buildActivity(TopicActivity.class, intent).setup().get();
            // Each screen is checked in turn. await idles until its empty view exists, then the
            // text must read "Network error".
            for (android.app.Activity screen : new android.app.Activity[] {home, topic}) {
                await(() -> screen.findViewById(R.id.hmkEmptyText) != null);
                assertEquals("Network error", ((TextView) screen.findViewById(R.id.hmkEmptyText)).getText().toString());
            }
        } finally {
            // In finally, so other tests get a running server even if an assert above fails. A new
            // StoreServer on the old port serves files from stubs/storestub and replaces the
            // shared one.
            StoreServer.shared = new StoreServer(port, new java.io.File("stubs/storestub"));
        }
        // Retry is tapped only after the server is back, so both lists must fill. The home error
        // container must then be GONE.
        home.findViewById(R.id.hmkEmptyButton).performClick();
        topic.findViewById(R.id.hmkEmptyButton).performClick();
        RecyclerView list = home.findViewById(R.id.hmkHomeRecyclerView);
        await(() -> list.getAdapter().getItemCount() > 0 && topic.getAdapter().getItemCount() > 0);
        assertEquals(View.GONE, ((View) home.findViewById(R.id.hmkEmptyText).getParent()).getVisibility());
    }

    private static void onWorker(Runnable work) throws Exception {
        Executors.newSingleThreadExecutor().submit(work).get();
    }

    @Test
    public void newerStoreInTheCatalogOffersTheUpdateAndOpensItsDetailPage() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        AppSettings.INSTANCE.setPrivacyAccepted(true);
        // The store itself (version 2010000) is indexed, and the upgrade check finds 2.1.1 in the
        // catalog.
        PackageInfo store = new PackageInfo();
        // Installed under the app's own package name, with versionCode 2010000, so the app sees
        // itself as installed at version 2.1.0.
        store.packageName = app.getPackageName();
        store.versionCode = 2010000;
        store.versionName = "2.1.0";
        store.applicationInfo = new ApplicationInfo();
        store.applicationInfo.packageName = store.packageName;
        shadowOf(app.getPackageManager()).installPackage(store);
        // The broadcast is handed to PackageReceiver directly, and its work shows up as started
        // service intents. The loop drains them until none is left and runs only the
        // PackageTaskService ones, each on a worker thread. Any other service intent is dropped.
        new PackageReceiver().onReceive(app, new Intent("heytap.intent.action.PACKAGE_ADDED", Uri.parse("package:" + store.packageName)));
        Intent work;
        while ((work = shadowOf(app).getNextStartedService()) != null) {
            Intent task = work;
            if (task.getComponent().getClassName().equals(PackageTaskService.class.getName())) {
                PackageTaskService service = Robolectric.buildService(PackageTaskService.class, task).create().get();
                onWorker(() -> service.onHandleIntent(task));
            }
        }
        Intent check = new Intent(app, UpgradeTaskService.class).putExtra("keyTask", 1);
        UpgradeTaskService checker = Robolectric.buildService(UpgradeTaskService.class, check).create().get();
        // onHandleIntent is called by reflection, with setAccessible, on a worker thread. A
        // reflection failure is rethrown as AssertionError from inside the runnable.
        Method handle = UpgradeTaskService.class.getDeclaredMethod("onHandleIntent", Intent.class);
        handle.setAccessible(true);
        onWorker(() -> {
            try {
                handle.invoke(checker, check);
            } catch (ReflectiveOperationException e) {
                throw new AssertionError(e);
            }
        });

        // Once the home feed has loaded, the store's own upgrade row brings up the update dialog.
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        // Waits until the feed load has added the update dialog fragment.
        await(() -> activity.getSupportFragmentManager().findFragmentByTag("SelfUpgradeDialogFragment") != null);
        // The negative button must start DetailActivity with the app id and source code the test
        // expects, 1 and 4.
        click(dialog(activity, "SelfUpgradeDialogFragment"), R.id.negative_id);
        Intent detail = shadowOf(activity).getNextStartedActivity();
        assertEquals(DetailActivity.class.getName(), detail.getComponent().getClassName());
        assertEquals(1L, detail.getLongExtra("keyAppId", 0));
        assertEquals(4, detail.getIntExtra("keyFrom", 0));
    }

    @Test
    public void exitOnPrivacyDialogFinishesWithoutConsent() {
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).create().start().resume().get();
        // The positive button is the exit choice: the activity finishes and consent stays false.
        click(dialog(activity, "PrivacyDialogFragment"), R.id.positive_id);
        assertTrue(activity.isFinishing());
        assertFalse(AppSettings.INSTANCE.isPrivacyGranted());
    }

    @Test
    public void saleModeDialogWhileRetailDemoMissing() {
        // The system property is overridden and the mode cache cleared, so the next mode check
        // reads the new value instead of a cached one.
        ShadowSystemProperties.override("persist.sys.wear.sale_mode", "3");
        DeviceInfo2.normalModeCache = null;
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
        // pause then resume runs the activity's resume path again. With the demo package now
        // present, saleModeShown must be false and the fragment gone.
        controller.pause().resume();
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(activity.saleModeShown);
        assertNull(dialog(activity, "SaleModeDialogFragment"));
    }
}
