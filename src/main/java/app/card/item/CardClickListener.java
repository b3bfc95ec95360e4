/*
 * Handles taps on an image card. After a 400 ms debounce it reads the owner's bound ImageCardModel
 * and maps its expand type to a resource_type value. For ordinals 1 to 3 it queues a statistics
 * report with event id 6201 on a shared executor, then opens the detail or topic screen. The owner
 * holder supplies the listener and the model at click time, while the presenter supplies the
 * statistics. lastClickTime is updated on every click that passes the debounce, even when nothing
 * is reported or opened.
 */
package app.card.item;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;

import app.network.StatisticsActivity;
import com.heytap.wearable.market.component.activity.detail.DetailActivity;
import com.heytap.wearable.market.component.activity.topic.TopicActivity;
import com.heytap.wearable.market.statistics.StatisticsInfo;
import model.ImageCardModel;
import report.ReportParams;
import report.ReportTask;
import report.ReportExecutor;

import java.util.Map;
import java.util.Objects;
import java.util.concurrent.ExecutorService;

public final class CardClickListener implements View.OnClickListener {

    /**
     * The presenter only supplies statistics; the model always comes from owner.
     */
    public final ImageCardPresenter presenter;
    public final BaseViewHolder owner;
    /**
     * Starts at 0, so the first click always passes the 400 ms check because the current time is
     * far above 400.
     */
    public long lastClickTime;

    public CardClickListener(BaseViewHolder owner, ImageCardPresenter presenter) {
        this.owner = owner;
        this.presenter = presenter;
    }

    @Override
    public void onClick(View v) {
        // Ignore repeated clicks within 400 ms
        if (Math.abs(System.currentTimeMillis() - lastClickTime) > 400) {
            // With no listener or no bound model the click does nothing, but it still restarts the
            // 400 ms window.
            StatisticsActivity listener = BaseViewHolder.getListener(owner);
            if (listener != null) {
                // The cast requires the owner to be bound to an ImageCardModel when the click
                // arrives.
                ImageCardModel model = (ImageCardModel) owner.model;
                if (model != null) {
                    StatisticsInfo statistics = presenter.statistics;
                    int resourceType;
                    // Expand-type ordinals 1 and 3 report resource_type 0, and ordinal 2 reports
                    // 1. Any other ordinal gives -1.
                    switch (model.expandType.ordinal()) {
                        case 1:
                            resourceType = 0;
                            break;
                        case 2:
                            resourceType = 1;
                            break;
                        case 3:
                            resourceType = 0;
                            break;
                        default:
                            resourceType = -1;
                            break;
                    }

                    // Other expand types are not reported
                    if (resourceType >= 0) {
                        // Report fields start from the presenter's statistics and are then filled
                        // from the model's page, card and position fields. The mapped type is
                        // stored as an int-typed value under the key resource_type; for example,
                        // expand ordinal 2 is reported with value 1.
                        ReportParams reporter = statistics.toReportParams();
                        reporter.setPageId(model.pageId);
                        reporter.setPositionInPage(model.positionInPage);
                        reporter.setCardId(model.cardId);
                        reporter.setPositionInCard(model.positionInCard);
                        reporter.setValueType("int");
                        reporter.setValue(resourceType);
                        reporter.setKey("resource_type");
                        reporter.setAppId(model.appId);

                        Map<String, String> params = reporter.params;
                        Context context = androidx.activity.e_2.a(
                                "10005",
                                "businessId",
                                "6201",
                                "eventId",
                                params,
                                "data");

                        // The task runs on ReportExecutor's shared executor, so the click handler
                        // does not wait for it. Any exception thrown while creating or queuing the
                        // task is swallowed, so navigation below still runs.
                        ExecutorService executor = ReportExecutor.executor;
                        try {
                            Objects.toString(params);
                            if (!TextUtils.isEmpty("10005")) {
                                ReportTask task = new ReportTask(context, "", "10005", "6201", params, false);
                                executor.execute(task);
                            }
                        } catch (Exception ignored) {
                        }
                    }

                    // Navigation uses the same ordinals: 1 and 3 open the detail screen, and 2
                    // opens the topic screen. Other types report nothing and open nothing.
                    switch (model.expandType.ordinal()) {
                        case 1:
                        case 3:
                            listener.startActivity(DetailActivity.createIntentFromModel(listener, presenter.statistics, model));
                            break;
                        case 2:
                            listener.startActivity(TopicActivity.createIntent(listener, presenter.statistics, model));
                            break;
                    }
                }
            }
            // The window is measured from the end of the handling, not from the moment of the tap.
            lastClickTime = System.currentTimeMillis();
        }
    }
}
