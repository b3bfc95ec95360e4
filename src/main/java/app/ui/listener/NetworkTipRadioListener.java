/*
 * Saves the mobile-data tip level picked in NetworkTipActivity's radio group and reports it. The
 * checked id maps to an AppSettings.MobileDataLimit, which is stored through setNetworkTipLevel.
 * It is then sent as event "993" of business "10005", with the level's code as opt_obj.
 */
package app.ui.listener;

import android.content.Context;
import android.text.TextUtils;
import android.widget.RadioGroup;

import app.settings.AppSettings;

import com.heytap.wearable.market.R;
import com.heytap.wearable.market.component.activity.other.NetworkTipActivity;
import com.heytap.wearable.market.statistics.StatisticsInfo;

import report.ReportExecutor;
import report.ReportTask;

import report.ErrorCodes;

import kotlin.jvm.internal.Intrinsics;

import report.ReportParams;

import java.util.Map;
import java.util.Objects;
import java.util.concurrent.ExecutorService;

public final class NetworkTipRadioListener implements RadioGroup.OnCheckedChangeListener {
    public final NetworkTipActivity activity;

    @Override
    public final void onCheckedChanged(RadioGroup radioGroup, int i) {
        NetworkTipActivity networkTipActivity = this.activity;
        int unused = NetworkTipActivity.UNUSED_CONSTANT;
        Intrinsics.checkNotNullParameter(networkTipActivity, "this$0");
        // Radio0 gives ALWAYS, Radio1 OVER_10M, Radio2 OVER_20M and Radio3 OVER_30M. Any other id,
        // including -1 when the group is cleared, gives NEVER.
        AppSettings.MobileDataLimit mobileDataLimit = i != R.id.hmkNetworkTibRadio0
                ? i != R.id.hmkNetworkTibRadio1
                ? i != R.id.hmkNetworkTibRadio2
                ? i != R.id.hmkNetworkTibRadio3
                ? AppSettings.MobileDataLimit.NEVER
                : AppSettings.MobileDataLimit.OVER_30M
                : AppSettings.MobileDataLimit.OVER_20M
                : AppSettings.MobileDataLimit.OVER_10M
                : AppSettings.MobileDataLimit.ALWAYS;

        AppSettings.INSTANCE.setNetworkTipLevel(mobileDataLimit);

        StatisticsInfo statisticsInfo = networkTipActivity.getStatisticsInfo();
        int code = mobileDataLimit.code;
        Intrinsics.checkNotNullParameter(statisticsInfo, "statisticsInfo");
        ReportParams reportParams = statisticsInfo.toReportParams();
        // opt_obj is added to reportParams.map, and that same map is the one sent, so the level
        // code travels with the statistics parameters.
        reportParams.map.put("opt_obj", String.valueOf(code));
        reportParams.setType("int");
        reportParams.setName("mobile_tip_type");
        Map<String, String> map = reportParams.map;

        String businessId = "10005";
        String eventId = "993";
        Context context = androidx.activity.e_2.a(businessId, "businessId", eventId, "eventId", map, "data");
        ExecutorService executorService = ReportExecutor.executor;
        try {
            Objects.toString(map);
            int i2 = ErrorCodes.code;
            // Always true for the literal, so the report is queued. A failure while queueing is
            // swallowed after the setting has already been saved.
            if (!TextUtils.isEmpty(businessId)) {
                ReportTask reportTask = new ReportTask(context, "", businessId, eventId, map, false);
                ReportExecutor.executor.execute(reportTask);
                return;
            }
        } catch (Exception e) {
            int i3 = ErrorCodes.code;
        }
    }

    public NetworkTipRadioListener(NetworkTipActivity networkTipActivity) {
        this.activity = networkTipActivity;
    }
}
