/*
 * Handles taps on the banner footer button. After a 400 ms debounce it reads the owner's
 * BannerModel and queues a statistics report with event id 6203 and resource_type 1. It then opens
 * the topic screen for that model. The owner supplies the listener and model at click time, and
 * the BannerPresenter supplies the statistics.
 */
package app.card.item;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;

import app.network.StatisticsActivity;
import com.heytap.wearable.market.component.activity.topic.TopicActivity;
import com.heytap.wearable.market.statistics.StatisticsInfo;
import model.BannerModel;
import report.ReportParams;
import report.ReportTask;
import report.ReportExecutor;

import java.util.Map;
import java.util.Objects;
import java.util.concurrent.ExecutorService;

public final class TopicFooterClickListener implements View.OnClickListener {

    public final BannerPresenter presenter;
    public final BaseViewHolder owner;
    /**
     * Starts at 0, so the first click always passes; it is refreshed after each click that passes
     * the debounce.
     */
    public long lastClickTime;

    public TopicFooterClickListener(BaseViewHolder owner, BannerPresenter presenter) {
        this.owner = owner;
        this.presenter = presenter;
    }

    @Override
    public void onClick(View v) {
        // Ignore repeated clicks within 400 ms
        if (Math.abs(System.currentTimeMillis() - lastClickTime) > 400) {
            StatisticsActivity listener = BaseViewHolder.getListener(owner);
            if (listener != null) {
                // The cast requires the owner to be bound to a BannerModel when the click arrives.
                BannerModel model = (BannerModel) owner.model;
                if (model != null) {
                    StatisticsInfo statistics = presenter.statistics;
                    ReportParams reporter = statistics.toReportParams();
                    reporter.setPageId(model.pageId);
                    reporter.setPositionInPage(model.positionInPage);
                    reporter.setCardId(model.cardId);
                    // The position in card is reported as the constant -1 rather than read from
                    // the model, while the page, card and app id come from the model.
                    reporter.setPositionInCard(-1);
                    reporter.setValueType("int");
                    // The value is always the int 1 under the key resource_type, the same value
                    // CardClickListener reports for expand ordinal 2.
                    reporter.setValue(1);
                    reporter.setKey("resource_type");
                    reporter.setAppId(model.appId);
                    Map<String, String> params = reporter.params;
                    Context context = androidx.activity.e_2.a(
                            "10005",
                            "businessId",
                            "6203",
                            "eventId",
                            params,
                            "data");
                    // The task is queued on the shared executor, and exceptions while creating or
                    // queuing it are swallowed, so the topic screen still opens.
                    ExecutorService executor = ReportExecutor.executor;
                    try {
                        Objects.toString(params);
                        if (!TextUtils.isEmpty("10005")) {
                            ReportTask task = new ReportTask(context, "", "10005", "6203", params, false);
                            executor.execute(task);
                        }
                    } catch (Exception ignored) {
                    }
                    // Navigation uses the presenter's statistics, not the report parameters built
                    // above.
                    listener.startActivity(TopicActivity.createIntent(listener, presenter.statistics, model));
                }
            }
            // Runs even when there is no listener or model, so any click that passes the debounce
            // starts a new 400 ms window.
            lastClickTime = System.currentTimeMillis();
        }
    }
}
