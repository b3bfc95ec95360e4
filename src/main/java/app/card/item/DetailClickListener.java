/*
 * Opens the detail page for an upgrade card's model when the card is tapped, accepting at most one
 * tap per 400 ms. Before starting the activity, it builds report parameters from the card's
 * statistics plus the model's page, card, position and app ids. It then queues a report task with
 * business id "10005" and event id "6202" on the shared report executor. Any exception while
 * building or queuing the report is swallowed, so the detail page still opens.
 */
package app.card.item;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;

import androidx.activity.e_2;

import com.heytap.wearable.market.component.activity.detail.DetailActivity;
import com.heytap.wearable.market.component.card.model.UpgradeModel;
import com.heytap.wearable.market.statistics.StatisticsInfo;

import report.ErrorCodes;
import model.CardModel;
import app.network.StatisticsActivity;
import report.ReportParams;
import report.ReportExecutor;
import report.ReportTask;
import java.util.Map;
import java.util.Objects;
import java.util.concurrent.ExecutorService;
import kotlin.jvm.internal.Intrinsics;

public final class DetailClickListener implements View.OnClickListener {
    public final BaseViewHolder host;
    public final UpgradeCard card;
    /**
     * Time of the last accepted tap in milliseconds. It starts at zero, so the first tap always
     * passes the 400 ms check.
     */
    public long lastClickTime;
    public DetailClickListener(BaseViewHolder baseViewHolder, UpgradeCard hMKUpgradeCard) {
        this.host = baseViewHolder;
        this.card = hMKUpgradeCard;
    }
    @Override
    public void onClick(View view) {
        if (Math.abs(System.currentTimeMillis() - lastClickTime) > 400) {
            StatisticsActivity listener = BaseViewHolder.getListener(this.host);
            if (listener != null) {
                CardModel model = this.host.model;
                if (model != null) {
                    UpgradeModel appUpgradeModel = (UpgradeModel) model;
                    StatisticsInfo statisticsInfo = this.card.statistics;
                    Intrinsics.checkNotNullParameter(statisticsInfo, "statisticsInfo");
                    Intrinsics.checkNotNullParameter(appUpgradeModel, "model");
                    // Report the click before opening the detail page.
                    ReportParams reportParams = statisticsInfo.toReportParams();
                    reportParams.setPageId(appUpgradeModel.pageId);
                    reportParams.setPositionInPage(appUpgradeModel.positionInPage);
                    reportParams.setCardId(appUpgradeModel.cardId);
                    reportParams.setPositionInCard(appUpgradeModel.positionInCard);
                    // These three fields together record a "resource_type" extra of type int with
                    // value 0.
                    reportParams.setExtraType("int");
                    reportParams.setExtraValue(0);
                    reportParams.setExtraKey("resource_type");
                    reportParams.setAppId(appUpgradeModel.appId);
                    Map<String, String> data = reportParams.params;
                    Context context = e_2.a("10005", "businessId", "6202", "eventId", data, "data");
                    ExecutorService executor = ReportExecutor.executor;
                    try {
                        Objects.toString(data);
                        int code = ErrorCodes.code;
                        // The check is on a non-empty constant, so the task is queued whenever
                        // this point is reached.
                        if (!TextUtils.isEmpty("10005")) {
                            ReportTask task = new ReportTask(context, "", "10005", "6202", data, false);
                            ReportExecutor.executor.execute(task);
                        }
                    } catch (Exception e) {
                        // Reporting failures end here and do not stop the activity start below.
                        int code = ErrorCodes.code;
                    }
                    DetailActivity detailActivity = DetailActivity.Companion;
                    // The listener serves both as the context for building the intent and as the
                    // activity that starts it.
                    listener.startActivity(DetailActivity.createIntentFromModel(listener, this.card.statistics, appUpgradeModel));
                }
            }
            this.lastClickTime = System.currentTimeMillis();
        }
    }
}
