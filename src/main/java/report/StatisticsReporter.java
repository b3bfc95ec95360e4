package report;

import android.content.Context;
import android.text.TextUtils;

import app.network.StatisticsActivity;

import com.heytap.wearable.market.component.activity.detail.DetailModel;

import java.util.Map;

/**
 * Reports a view of the detail page once its app is shown: the page's statistics with the app's
 * card position and id, and where the page was opened from (opt_obj).
 */
public final class StatisticsReporter {
    public static final StatisticsReporter INSTANCE = new StatisticsReporter();

    public final void report(StatisticsActivity activity, DetailModel model, int from) {
        ReportParams params = activity.getStatisticsInfo().toReportParams();
        params.setPageId(model.pageId);
        params.setPositionInPage(model.positionInPage);
        params.setCardId(model.cardId);
        params.setPositionInCard(model.positionInCard);
        params.setAppId(model.appId);
        params.setType("int");
        params.setName("from");
        params.params.put("opt_obj", String.valueOf(from));
        Map<String, String> data = params.params;
        Context context = androidx.activity.e_2.a("1002", "businessId", "301", "eventId", data, "data");
        // A failing report never stops the page.
        try {
            if (!TextUtils.isEmpty("1002")) {
                ReportExecutor.executor.execute(new ReportTask(context, "", "1002", "301", data, false));
            }
        } catch (Exception ignored) {
        }
    }
}
