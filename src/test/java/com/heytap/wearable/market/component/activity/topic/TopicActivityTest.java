package com.heytap.wearable.market.component.activity.topic;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.heytap.wearable.market.R;
import com.heytap.wearable.market.component.activity.detail.DetailActivity;
import com.heytap.wearable.market.component.card.CardType;
import com.heytap.wearable.market.component.card.model.TopicResourceModel;
import com.heytap.wearable.market.statistics.StatisticsInfo;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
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
        StoreServer.startShared();
    }

    private static TopicActivity open(long topicId, String title) {
        BannerModel footer = new BannerModel(9, 6000, 1, 2, title, null, 0, 0, ActionType.TOPIC, topicId, CardExpandType.TOPIC_FOOTER);
        DetailActivity host = Robolectric.buildActivity(DetailActivity.class).get();
        Intent intent = TopicActivity.createIntent(host, StatisticsInfo.DEFAULT, footer);
        assertEquals(topicId, intent.getLongExtra("keyTopicId", 0));
        assertEquals(0, intent.getIntExtra("keyFrom", -1));
        assertEquals(title, intent.getStringExtra("keyTitle"));
        return Robolectric.buildActivity(TopicActivity.class, intent).setup().get();
    }

    /**
     * Scrolls to the end of the list until it ends with the topic's footer, for at most 10 s, and
     * gives the app ids of its rows in order.
     */
    private static List<Long> appsUntilTheEnd(TopicActivity activity) throws InterruptedException {
        RecyclerView list = activity.getBinding().recyclerView;
        for (int i = 0; i < 200; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            List<CardModel> items = activity.getAdapter().getItems();
            int count = activity.getAdapter().getItemCount();
            if (count > 0) {
                list.scrollToPosition(count - 1);
                // Reading the last item is what a bind does: it lets the list page on.
                CardModel last = activity.getAdapter().getItem(count - 1);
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

    @Test
    public void topicCardOpensItsAppsFromTheStore() throws Exception {
        TopicActivity activity = open(1, "Fitness and health");
        assertEquals(Arrays.asList(105L, 106L, 107L, 125L, 126L, 127L), appsUntilTheEnd(activity));
    }

    @Test
    public void scrollingLoadsTheNextPageUntilTheEnd() throws Exception {
        // Topic 3 has 12 cards of one app each: a first page of 10 and a last one of 2.
        TopicActivity activity = open(3, "Weekly picks");
        List<Long> apps = appsUntilTheEnd(activity);
        assertEquals(Arrays.asList(101L, 102L, 103L, 104L, 105L, 106L, 107L, 108L, 109L, 110L, 111L, 112L), apps);
    }

    @Test
    public void tappingAnAppLogsItsClickWithItsPosition() throws Exception {
        TopicActivity activity = open(1, "Fitness and health");
        appsUntilTheEnd(activity);
        // Row 2 is the second app (106) of the topic's first card.
        TopicResourceModel app = (TopicResourceModel) activity.getAdapter().getItem(2);
        assertEquals(106L, app.appId);
        ShadowLog.clear();
        activity.getBinding().recyclerView.findViewHolderForAdapterPosition(2).itemView.performClick();
        ReportExecutor.executor.submit(() -> { }).get();

        List<ShadowLog.LogItem> events = ShadowLog.getLogsForTag("Statistics");
        assertEquals(1, events.size());
        String event = events.get(0).msg;
        assertTrue(event, event.startsWith("event 10005/6202 "));
        assertTrue(event, event.matches(".*[{ ]app_id=106[,}].*"));
        assertTrue(event, event.matches(".*[{ ]pos_in_card=1[,}].*"));
        assertEquals(DetailActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void emptyTopicShowsTheEmptyViewNotTheNetworkError() throws Exception {
        // Topic 4 has no cards: the store answers its layer with 204.
        TopicActivity activity = open(4, "Coming soon");
        for (int i = 0; i < 200 && activity.findViewById(R.id.hmkEmptyText) == null; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(50);
        }
        TextView text = activity.findViewById(R.id.hmkEmptyText);
        assertEquals(View.VISIBLE, ((View) text.getParent()).getVisibility());
        assertEquals(activity.getString(R.string.hmk_topic_empty), text.getText().toString());
        assertEquals(activity.getString(R.string.hmk_notify_close), ((TextView) activity.findViewById(R.id.hmkEmptyButton)).getText().toString());
    }
}
