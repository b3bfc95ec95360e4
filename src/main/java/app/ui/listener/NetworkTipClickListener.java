/*
 * Opens NetworkTipActivity from settings and reports the tap as event "994" of business "10005",
 * with the activity's statistics parameters as data. Taps within 400 ms of the last accepted one
 * are ignored.
 */
package app.ui.listener;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;

import app.network.StatisticsActivity;

import com.heytap.wearable.market.component.activity.other.NetworkTipActivity;
import com.heytap.wearable.market.component.activity.other.SettingsActivity;
import com.heytap.wearable.market.statistics.StatisticsInfo;

import report.ReportExecutor;
import report.ReportTask;

import report.ErrorCodes;

import kotlin.jvm.internal.Intrinsics;

import java.util.Map;
import java.util.Objects;
import java.util.concurrent.ExecutorService;

public final class NetworkTipClickListener implements View.OnClickListener {
    public final SettingsActivity activity;
    public long lastClickTime;

    public NetworkTipClickListener(SettingsActivity settingsActivity) {
        this.activity = settingsActivity;
    }

    @Override
    public void onClick(View view) {
        // Ignore clicks that follow the previous one within 400 ms.
        if (Math.abs(System.currentTimeMillis() - this.lastClickTime) > 400) {
            SettingsActivity settingsActivity = this.activity;
            settingsActivity.startActivity(StatisticsActivity.newIntent$default(settingsActivity, NetworkTipActivity.class, null, 2, null));

            StatisticsInfo statisticsInfo = this.activity.getStatisticsInfo();
            Intrinsics.checkNotNullParameter(statisticsInfo, "statisticsInfo");
            Map<String, String> map = statisticsInfo.toReportParams().map;
            Context context = androidx.activity.e_2.a("10005", "businessId", "994", "eventId", map, "data");
            ExecutorService executorService = ReportExecutor.executor;
            try {
                Objects.toString(map);
                int i2 = ErrorCodes.code;
                // The business id is a non-empty literal, so this check passes and the task is
                // queued on ReportExecutor.executor. An exception while queueing is swallowed, and
                // the tap still counts.
                if (!TextUtils.isEmpty("10005")) {
                    ReportTask reportTask = new ReportTask(context, "", "10005", "994", map, false);
                    ReportExecutor.executor.execute(reportTask);
                }
            } catch (Exception e) {
                int i3 = ErrorCodes.code;
            }
            // Set only when a tap is accepted, so rejected taps do not extend the 400 ms window.
            this.lastClickTime = System.currentTimeMillis();
        }
    }
}
