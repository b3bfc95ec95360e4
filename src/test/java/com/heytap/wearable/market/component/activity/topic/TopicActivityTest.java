/*
 * Drives TopicActivity under Robolectric against the StoreServer started once for the class,
 * covering paging, pull-to-refresh, recreation, click reports and the empty state. Every test
 * starts from open, which builds the intent through TopicActivity.createIntent from a topic footer
 * banner and checks its extras before the activity is set up. The polling helpers idle the main
 * looper and then sleep 50 ms each round, because store answers are handled on other threads and
 * only reach the adapter once the looper runs. Statistics are read from ShadowLog's Statistics tag
 * after draining ReportExecutor.executor. The pull test swaps the served catalog and restores it
 * in a finally block.
 */
package com.heytap.wearable.market.component.activity.topic;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.heytap.wearable.market.R;
import com.heytap.wearable.market.component.activity.detail.DetailActivity;
import com.heytap.wearable.market.component.card.CardType;
import com.heytap.wearable.market.component.card.model.TopicResourceModel;
import com.heytap.wearable.market.statistics.StatisticsInfo;

import java.io.File;
import java.io.IOException;
import java.net.URI;
import java.nio.file.Files;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;

import app.model.ActionType;
import app.model.CardExpandType;
import model.BannerModel;
import model.CardModel;
import report.ReportExecutor;
import storestub.StoreServer;

/** The topic page against the store stand-in, which pages a topic by 10 of its cards. */
@RunWith(RobolectricTestRunner.class)
public class TopicActivityTest {

    @BeforeClass
    public static void server() throws Exception {
        // Started once per class. Every test reads its topics from this shared server, and
        // restartStore replaces StoreServer.shared on the same port.
        StoreServer.startShared();
    }

    /**
     * Builds the launch intent the way a topic footer does and checks its extras. The banner's
     * topicId and title come back as keyTopicId and keyTitle, and keyFrom is expected to be 0 with
     * StatisticsInfo.DEFAULT. The DetailActivity is only built, not set up, and is passed as the
     * context for createIntent.
     */
    private static TopicActivity open(long topicId, String title) {
        BannerModel footer = new BannerModel(9, 6000, 1, 2, title, null, 0, 0, ActionType.TOPIC, topicId, CardExpandType.TOPIC_FOOTER);
        DetailActivity host = Robolectric.buildActivity(DetailActivity.class).get();
        Intent intent = TopicActivity.createIntent(host, StatisticsInfo.DEFAULT, footer);
        assertEquals(topicId, intent.getLongExtra("keyTopicId", 0));
        assertEquals(0, intent.getIntExtra("keyFrom", -1));
        assertEquals(title, intent.getStringExtra("keyTitle"));
        // setup() takes the activity through create, start and resume, so its binding and adapter
        // exist when it is returned.
        return Robolectric.buildActivity(TopicActivity.class, intent).setup().get();
    }

    /**
     * Scrolls to the end of the list until it ends with the topic's footer, for at most 10 s, and
     * gives the app ids of its rows in order.
     */
    private static List<Long> appsUntilTheEnd(TopicActivity activity) throws InterruptedException {
        RecyclerView list = activity.getBinding().recyclerView;
        // 200 rounds of 50 ms give the 10 s limit. Each round idles the main looper first, so
        // loads posted to it reach the adapter before the adapter is read.
        for (int i = 0; i < 200; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            List<CardModel> items = activity.getAdapter().getItems();
            int count = activity.getAdapter().getItemCount();
            // An empty adapter means the first page has not arrived yet, so the round only waits.
            if (count > 0) {
                list.scrollToPosition(count - 1);
                // Reading the last item is what a bind does: it lets the list page on.
                CardModel last = activity.getAdapter().getItem(count - 1);
                // Only a FOOTER as the last item ends the loop; otherwise more pages remain and
                // the next round scrolls again. Rows that are not TopicResourceModel, such as the
                // footer itself, are left out of the ids.
                if (last != null && last.type == CardType.FOOTER) {
                    List<Long> apps = new ArrayList<>();
                    for (CardModel item : items) {
                        if (item instanceof TopicResourceModel) {
                            apps.add(((TopicResourceModel) item).appId);
                        }
                    }
                    return apps;
                }
            }
            Thread.sleep(50);
        }
        throw new AssertionError("the topic never ended");
    }

    /** Restarts the store stand-in on its port, serving its catalog with one app renamed, or as it is. */
    public static void restartStore(String appName, String newName) throws IOException {
        // The new server listens on the old port, so requests sent to the old url reach it.
        int port = URI.create(StoreServer.shared.url).getPort();
        StoreServer.shared.stop();
        File dir = new File("stubs/storestub");
        // With newName null the server is rebuilt on the original stubs/storestub directory.
        // Otherwise a temporary catalog.json has every quoted appName replaced, so "Cycling"
        // becomes "Cycling 2", and img is symlinked to the original images so that only the
        // catalog differs.
        if (newName != null) {
            File changed = Files.createTempDirectory("store").toFile();
            String catalog = Files.readString(new File(dir, "catalog.json").toPath());
            Files.writeString(new File(changed, "catalog.json").toPath(), catalog.replace('"' + appName + '"', '"' + newName + '"'));
            Files.createSymbolicLink(new File(changed, "img").toPath(), new File(dir, "img").getAbsoluteFile().toPath());
            dir = changed;
        }
        StoreServer.shared = new StoreServer(port, dir);
    }

    /** A finger drags the view 300 px down and lets go. */
    public static void pull(View view) {
        // All events share one downTime. Ten moves 16 ms apart take y from 10 up to 310 in 30 px
        // steps, and the up event at 176 ms lands at 310, a 300 px drag.
        long start = SystemClock.uptimeMillis();
        float x = view.getWidth() / 2f;
        view.dispatchTouchEvent(MotionEvent.obtain(start, start, MotionEvent.ACTION_DOWN, x, 10, 0));
        for (int i = 1; i <= 10; i++) {
            view.dispatchTouchEvent(MotionEvent.obtain(start, start + 16 * i, MotionEvent.ACTION_MOVE, x, 10 + 30 * i, 0));
        }
        view.dispatchTouchEvent(MotionEvent.obtain(start, start + 176, MotionEvent.ACTION_UP, x, 310, 0));
        // idleFor advances the main looper's clock by one second, so messages the gesture posted
        // with a delay also run.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
    }

    /** Waits at most 10 s until one of the list's apps has the name. */
    public static void awaitApp(java.util.function.Supplier<List<CardModel>> items, String appName) throws InterruptedException {
        for (int i = 0; i < 200; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            for (CardModel item : items.get()) {
                if (item instanceof TopicResourceModel && appName.equals(((TopicResourceModel) item).appName)) {
                    return;
                }
            }
            Thread.sleep(50);
        }
        throw new AssertionError(appName + " never shows");
    }

    @Test
    public void topicCardOpensItsAppsFromTheStoreAndReportsItsModule() throws Exception {
        // Cleared first so that entry 0 of the Statistics logs is this activity's page view.
        ShadowLog.clear();
        TopicActivity activity = open(1, "Fitness and health");
        assertEquals(Arrays.asList(105L, 106L, 107L, 125L, 126L, 127L), appsUntilTheEnd(activity));
        // Waiting on an empty task lets reports already queued on ReportExecutor.executor run
        // before the log is read.
        ReportExecutor.executor.submit(() -> { }).get();
        String view = ShadowLog.getLogsForTag("Statistics").get(0).msg;
        // The pattern needs module_id after a brace or space and before a comma or brace, so it
        // matches anywhere in the printed map but not a longer value such as 1200010.
        assertTrue(view, view.startsWith("event 1002/301 ") && view.matches(".*[{ ]module_id=120001[,}].*"));
    }

    @Test
    public void pullingTheListDownLoadsTheTopicAgain() throws Exception {
        TopicActivity activity = open(1, "Fitness and health");
        // Waits for the first load, so the renamed app can only come from the pull.
        awaitApp(() -> activity.getAdapter().getItems(), "Cycling");
        restartStore("Cycling", "Cycling 2");
        try {
            pull(activity.findViewById(R.id.hmkTopicRefreshLayout));
            awaitApp(() -> activity.getAdapter().getItems(), "Cycling 2");
        } finally {
            // Restores the original catalog even when the wait fails, because later tests in the
            // class use the same server.
            restartStore(null, null);
        }
    }

    @Test
    public void aRecreatedTopicStillShowsItsApps() throws Exception {
        // Reuses the intent that open built and checked, so the controlled activity starts with
        // the same extras. The activity that open returned is left running.
        ActivityController<TopicActivity> controller = Robolectric.buildActivity(TopicActivity.class, open(1, "Fitness and health").getIntent()).setup();
        awaitApp(() -> controller.get().getAdapter().getItems(), "Cycling");
        // recreate replaces the activity instance, so the supplier calls controller.get() again
        // instead of keeping the old one.
        controller.recreate();
        awaitApp(() -> controller.get().getAdapter().getItems(), "Cycling");
    }

    @Test
    public void scrollingLoadsTheNextPageUntilTheEnd() throws Exception {
        // Topic 3 has 12 cards of one app each: a first page of 10 and a last one of 2.
        TopicActivity activity = open(3, "Weekly picks");
        List<Long> apps = appsUntilTheEnd(activity);
        // All 12 ids in order show that the second page was appended after the first, not put in
        // its place.
        assertEquals(Arrays.asList(101L, 102L, 103L, 104L, 105L, 106L, 107L, 108L, 109L, 110L, 111L, 112L), apps);
    }

    @Test
    public void tappingAnAppLogsItsClickWithItsPosition() throws Exception {
        TopicActivity activity = open(1, "Fitness and health");
        // Loads every page first, so a view holder exists for row 2.
        appsUntilTheEnd(activity);
        // Row 2 is the second app (106) of the topic's first card.
        TopicResourceModel app = (TopicResourceModel) activity.getAdapter().getItem(2);
        assertEquals(106L, app.appId);
        // Cleared after loading, so the only Statistics entry counted is the click's.
        ShadowLog.clear();
        activity.getBinding().recyclerView.findViewHolderForAdapterPosition(2).itemView.performClick();
        ReportExecutor.executor.submit(() -> { }).get();

        List<ShadowLog.LogItem> events = ShadowLog.getLogsForTag("Statistics");
        assertEquals(1, events.size());
        String event = events.get(0).msg;
        assertTrue(event, event.startsWith("event 10005/6202 "));
        assertTrue(event, event.matches(".*[{ ]app_id=106[,}].*"));
        // pos_in_card counts from 0, so 106, the second app of its card, is at 1.
        assertTrue(event, event.matches(".*[{ ]pos_in_card=1[,}].*"));
        assertTrue(event, event.matches(".*[{ ]card_id=101[,}].*") && event.matches(".*[{ ]page_id=120001[,}].*"));
        // The click also starts DetailActivity, seen as the shadow's next started activity.
        assertEquals(DetailActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void emptyTopicShowsTheEmptyViewNotTheNetworkError() throws Exception {
        // Topic 4 has no cards: the store answers its layer with 204.
        TopicActivity activity = open(4, "Coming soon");
        // Polls up to 200 rounds of 50 ms. findViewById returns null until the empty layout is in
        // the hierarchy.
        for (int i = 0; i < 200 && activity.findViewById(R.id.hmkEmptyText) == null; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(50);
        }
        TextView text = activity.findViewById(R.id.hmkEmptyText);
        // Checks that the container of the empty text is shown, and that its texts are the
        // empty-topic message and the close label.
        assertEquals(View.VISIBLE, ((View) text.getParent()).getVisibility());
        assertEquals(activity.getString(R.string.hmk_topic_empty), text.getText().toString());
        assertEquals(activity.getString(R.string.hmk_notify_close), ((TextView) activity.findViewById(R.id.hmkEmptyButton)).getText().toString());
    }
}
