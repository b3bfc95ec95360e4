/*
 * Handles taps on a topic resource item. After a 400 ms debounce it reads the owner's
 * TopicResourceModel and queues a statistics report with event id 6202 and resource_type fixed at
 * 0. It then opens the detail screen for that model. Unlike CardClickListener, it does not branch
 * on an expand type, so every accepted click with a listener and model both reports and navigates.
 */
package app.card.item;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;

import app.network.StatisticsActivity;
import com.heytap.wearable.market.component.activity.detail.DetailActivity;
import com.heytap.wearable.market.component.card.model.TopicResourceModel;
import com.heytap.wearable.market.statistics.StatisticsInfo;
import report.ReportParams;
import report.ReportTask;
import report.ReportExecutor;

import java.util.Map;
import java.util.Objects;
import java.util.concurrent.ExecutorService;

public final class ResourceClickListener implements View.OnClickListener {

    public final TopicCard presenter;
    public final BaseViewHolder owner;
    /**
     * Starts at 0, so the first click always passes; it is reset on each click that passes the
     * debounce, even when there is no listener or model.
     */
    public long lastClickTime;

    public ResourceClickListener(BaseViewHolder owner, TopicCard presenter) {
        this.owner = owner;
        this.presenter = presenter;
    }

    @Override
    public void onClick(View v) {
        // Ignore repeated clicks within 400 ms
        if (Math.abs(System.currentTimeMillis() - lastClickTime) > 400) {
            StatisticsActivity listener = BaseViewHolder.getListener(owner);
            if (listener != null) {
                // The cast requires the owner to be bound to a TopicResourceModel when the click
                // arrives.
                TopicResourceModel model = (TopicResourceModel) owner.model;
                if (model != null) {
                    StatisticsInfo statistics = presenter.statistics;
                    // Report fields start from the presenter's statistics and are then filled from
                    // the model's page, card, position and app id. The value is always the int 0
                    // under the key resource_type.
                    ReportParams reporter = statistics.toReportParams();
                    reporter.setPageId(model.pageId);
                    reporter.setPositionInPage(model.positionInPage);
                    reporter.setCardId(model.cardId);
                    reporter.setPositionInCard(model.positionInCard);
                    reporter.setValueType("int");
                    reporter.setValue(0);
                    reporter.setKey("resource_type");
                    reporter.setAppId(model.appId);
                    Map<String, String> params = reporter.params;
                    Context context = androidx.activity.e_2.a(
                            "10005",
                            "businessId",
                            "6202",
                            "eventId",
                            params,
                            "data");
                    // The task is queued on the shared executor so the click handler does not wait
                    // for it. Exceptions while creating or queuing the task are swallowed so the
                    // detail screen still opens.
                    ExecutorService executor = ReportExecutor.executor;
                    try {
                        Objects.toString(params);
                        if (!TextUtils.isEmpty("10005")) {
                            ReportTask task = new ReportTask(context, "", "10005", "6202", params, false);
                            executor.execute(task);
                        }
                    } catch (Exception ignored) {
                    }

                    // Navigation uses the presenter's statistics, not the report parameters built
                    // above.
                    listener.startActivity(DetailActivity.createIntentFromModel(listener, presenter.statistics, model));
                }
            }
            lastClickTime = System.currentTimeMillis();
        }
    }
}
