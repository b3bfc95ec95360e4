package com.heytap.wearable.market.component.activity.detail;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import com.heytap.wearable.market.R;
import com.heytap.wearable.market.component.card.CardFrom;
import com.heytap.wearable.market.component.card.model.TopicResourceModel;
import com.heytap.wearable.market.statistics.StatisticsInfo;

import java.util.concurrent.Callable;
import java.util.concurrent.Executors;
import java.util.function.Supplier;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import app.card.UpgradeDialogHelper;
import app.download.DataRecord;
import app.model.CardExpandType;
import app.model.DataType;
import app.model.LocalStatus;
import app.model.ResourceType;
import app.pref.BooleanPreference;
import app.settings.AppSettings;
import databinding.DetailBinding;
import storestub.StoreServer;

/** The detail page against the store stand-in: opened from a card, and an app the store lacks. */
@RunWith(RobolectricTestRunner.class)
public class DetailActivityTest {

    /**
     * Runs once before every test in the class, so all three tests talk to the same server
     * instance.
     */
    @BeforeClass
    public static void server() throws Exception {
        StoreServer.startShared();
    }

    @Before
    public void privacyGranted() {
        // Both fields are written straight onto the shared preference object, so each test starts
        // with consent granted whatever an earlier test left behind.
        BooleanPreference privacy = (BooleanPreference) AppSettings.privacyPref;
        privacy.loaded = true;
        privacy.value = true;
    }

    /** Idles the main looper until the value shows, for at most 10 s. */
    static <T> T await(Supplier<T> value) throws InterruptedException {
        // 200 rounds with a 50 ms sleep give the 10 s bound. Each round first drains the main
        // looper so posted results land, then reads the value. A non-null value ends the wait, and
        // one that stays null ends in AssertionError.
        for (int i = 0; i < 200; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            T v = value.get();
            if (v != null) {
                return v;
            }
            Thread.sleep(50);
        }
        throw new AssertionError("timed out");
    }

    /** Room refuses the main thread. */
    static <T> T onWorker(Callable<T> call) throws Exception {
        // A new single-thread executor runs the call, and get() blocks the test until it finishes,
        // rethrowing any failure wrapped in ExecutionException.
        return Executors.newSingleThreadExecutor().submit(call).get();
    }

    /**
     * Only the app id varies. The intent comes from DetailActivity's own factory, so the extras
     * checked later are the ones the app itself would build from a card. The unstarted activity
     * from buildActivity only serves as the context.
     */
    private static Intent cardIntent(long appId) {
        TopicResourceModel card = new TopicResourceModel(1, appId, 0, "", "Card title", 0, 6000, 1, 2, 3, 0, "", "", "",
                LocalStatus.UNKNOWN, "", 0, 0, CardExpandType.TOPIC_RESOURCE, CardFrom.TOPIC, ResourceType.APP);
        DetailActivity host = Robolectric.buildActivity(DetailActivity.class).get();
        return DetailActivity.createIntentFromModel(host, StatisticsInfo.DEFAULT, card);
    }

    @Test
    public void cardOpensDetailFilledFromTheStore() throws Exception {
        // For app 101 the intent carries keyAppId 101 and keyFrom equal to the TOPIC source's
        // code.
        Intent intent = cardIntent(101);
        assertEquals(101, intent.getLongExtra("keyAppId", 0));
        assertEquals(CardFrom.TOPIC.code, intent.getIntExtra("keyFrom", 0));

        DetailActivity activity = Robolectric.buildActivity(DetailActivity.class, intent).setup().get();
        // The model arrives after the network load, so await keeps idling until detailModel is no
        // longer null.
        DetailModel model = await(() -> activity.detailModel);
        assertEquals(101, model.appId);

        DetailBinding binding = activity.getBinding();
        assertEquals(View.VISIBLE, binding.scrollView.getVisibility());
        assertEquals("Weather", binding.titleTag.getText().toString());
        assertEquals("Forecasts on your wrist", binding.shortDescText.getText().toString());
        // 1532000 downloads: millions with one decimal outside Chinese.
        assertEquals("1.5M downloads", binding.downloadCountText.getText().toString());
        assertEquals("V1.1.7", binding.versionText.getText().toString());
        assertEquals("Sample Studio 1", binding.developerText.getText().toString());
        assertEquals(View.VISIBLE, binding.viewPager.getVisibility());
        assertEquals(2, binding.viewPager.getAdapter().getCount());
        // The install button has a height, so it shows and takes taps.
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(binding.downloadButton.getHeight() > 0);
    }

    @Test
    public void marketLinkOpensTheSamePageByPackage() throws Exception {
        DetailActivity host = Robolectric.buildActivity(DetailActivity.class).get();
        // No app id is given here. The page must resolve the package in the link to the store's
        // app 102, as the asserts below show.
        Intent intent = DetailActivity.createIntent(host, Uri.parse("market://details?id=com.example.wear.compass"), CardFrom.ACTION);
        DetailActivity activity = Robolectric.buildActivity(DetailActivity.class, intent).setup().get();
        DetailModel model = await(() -> activity.detailModel);
        assertEquals(102, model.appId);
        assertEquals("Compass", activity.getBinding().titleTag.getText().toString());
    }

    @Test
    public void unknownAppShowsNotFoundAndInvalidatesItsCachedQuery() throws Exception {
        // 999 is an id the store has no app for.
        long missing = 999;
        // A stale cached query makes the page ask the store, which answers 204.
        long fiveHoursAgo = System.currentTimeMillis() - 5 * 3600_000L;
        // The record is inserted on a worker thread with an update time 5 × 3,600,000 ms =
        // 18,000,000 ms in the past.
        onWorker(() -> UpgradeDialogHelper.database.dataRecordDao().insert(
                new DataRecord(DataType.DETAIL_QUERY, missing, 0, 0, "", "", "", fiveHoursAgo)));

        DetailActivity activity = Robolectric.buildActivity(DetailActivity.class, cardIntent(missing)).setup().get();
        // The empty view is looked up through the window's decor view, and await keeps idling
        // until it has been inflated.
        TextView message = await(() -> (TextView) activity.getWindow().getDecorView().findViewById(R.id.hmkEmptyText));
        assertEquals(activity.getString(R.string.hmk_detail_not_found), message.getText().toString());
        // A not-found answer leaves detailModel null.
        assertNull(activity.detailModel);
        // The 204 invalidates the cached query of the app.
        assertEquals("reset", await(() -> onWorkerOrNull(() -> UpgradeDialogHelper.database.dataRecordDao()
                .findByTypeAndData1(DataType.DETAIL_QUERY, missing).updateTime == 0 ? "reset" : null)));
    }

    /**
     * Lets a Supplier lambda, which can't throw checked exceptions, run database work. A failure
     * becomes AssertionError and stops await at once. In the use above, a null result makes await
     * poll again, and "reset" ends the wait once updateTime has become 0.
     */
    private static <T> T onWorkerOrNull(Callable<T> call) {
        try {
            return onWorker(call);
        } catch (Exception e) {
            throw new AssertionError(e);
        }
    }
}
