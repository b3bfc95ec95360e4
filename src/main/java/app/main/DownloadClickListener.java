/*
 * Handles taps on the profile screen's download item. After a 400 ms debounce, it queues a click
 * event built from the fragment's statistics info on the shared tracking executor. It then opens
 * DownloadActivity, carrying the same statistics info. Both tracking and navigation happen only
 * when the hosting activity is a StatisticsActivity.
 */
package app.main;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;

import app.network.StatisticsActivity;
import app.track.TrackExecutors;
import app.track.TrackTask;
import app.tracking.TrackConfig;

import com.heytap.wearable.market.component.activity.download.DownloadActivity;
import com.heytap.wearable.market.statistics.StatisticsInfo;

import java.util.Map;
import java.util.Objects;
import java.util.concurrent.ExecutorService;

public final class DownloadClickListener implements View.OnClickListener {
    /**
     * Time of the last accepted click in milliseconds. It starts at 0, so the first click always
     * passes the debounce.
     */
    public long lastClickTime;
    public final ProfileFragment fragment;

    public DownloadClickListener(ProfileFragment profileFragment) {
        this.fragment = profileFragment;
    }

    @Override
    public void onClick(View view) {
        // Ignore clicks within 400 ms of the previous one.
        if (Math.abs(System.currentTimeMillis() - this.lastClickTime) > 400) {
            androidx.fragment.app.FragmentActivity hostActivity = this.fragment.getActivity();
            // If the host is not a StatisticsActivity, the tap does nothing except refresh the
            // debounce timestamp.
            StatisticsActivity statisticsActivity = hostActivity instanceof StatisticsActivity ? (StatisticsActivity) hostActivity : null;
            if (statisticsActivity != null) {
                StatisticsInfo statisticsInfo = this.fragment.getStatisticsInfo();
                kotlin.jvm.internal.Intrinsics.checkNotNullParameter(statisticsInfo, "statisticsInfo");
                Map<String, String> map = statisticsInfo.toReportParams().params;
                Context context = androidx.activity.e_2.a("10005", "businessId", "5203", "eventId", map, "data");
                ExecutorService executor = TrackExecutors.executor;
                // Exceptions while building or queuing the tracking task are caught here, so they
                // cannot stop the activity launch below.
                try {
                    Objects.toString(map);
                    int logLevel = TrackConfig.logLevel;
                    if (!TextUtils.isEmpty("10005")) {
                        // The task is queued on the tracking executor instead of running on the
                        // click thread. This listener's event code is 5203.
                        TrackTask task = new TrackTask(context, "", "10005", "5203", map, false);
                        TrackExecutors.executor.execute(task);
                    }
                } catch (Exception e) {
                    int logLevel = TrackConfig.logLevel;
                }
                statisticsActivity.startActivity(StatisticsActivity.createIntent$default(statisticsActivity, DownloadActivity.class, this.fragment.getStatisticsInfo(), null, 4, null));
            }
            // Only accepted clicks update this. Taps at 1000, 1300 and 1450 ms accept the first,
            // drop the second (300 ms later) and accept the third (450 ms after 1000).
            this.lastClickTime = System.currentTimeMillis();
        }
    }
}
