/*
 * Handles taps on the profile screen's app-manager item. It uses the same 400 ms debounce and
 * tracking step as the other profile listeners, then opens the system settings screen for managing
 * applications. Unlike its siblings, it launches an implicit intent into another app. When nothing
 * can handle that intent, the failure is caught and logged instead of crashing the fragment.
 */
package app.main;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;

import app.log.Logger;
import app.network.StatisticsActivity;
import app.track.TrackExecutors;
import app.track.TrackTask;
import app.tracking.TrackConfig;

import com.heytap.wearable.market.statistics.StatisticsInfo;

import java.util.Map;
import java.util.Objects;
import java.util.concurrent.ExecutorService;

public final class ManagerClickListener implements View.OnClickListener {
    /**
     * Milliseconds of the last accepted click, or 0 before any click. Ignored taps leave it
     * unchanged, so the 400 ms window is measured from the last accepted tap.
     */
    public long lastClickTime;
    public final ProfileFragment fragment;

    public ManagerClickListener(ProfileFragment profileFragment) {
        this.fragment = profileFragment;
    }

    @Override
    public void onClick(View view) {
        // Ignore clicks within 400 ms of the previous one.
        if (Math.abs(System.currentTimeMillis() - this.lastClickTime) > 400) {
            androidx.fragment.app.FragmentActivity hostActivity = this.fragment.getActivity();
            StatisticsActivity statisticsActivity = hostActivity instanceof StatisticsActivity ? (StatisticsActivity) hostActivity : null;
            if (statisticsActivity != null) {
                StatisticsInfo statisticsInfo = this.fragment.getStatisticsInfo();
                kotlin.jvm.internal.Intrinsics.checkNotNullParameter(statisticsInfo, "statisticsInfo");
                Map<String, String> map = statisticsInfo.toReportParams().params;
                Context context = androidx.activity.e_2.a("10005", "businessId", "5202", "eventId", map, "data");
                ExecutorService executor = TrackExecutors.executor;
                // Exceptions while building or queuing the tracking task are swallowed, so the
                // settings launch below still runs.
                try {
                    Objects.toString(map);
                    int logLevel = TrackConfig.logLevel;
                    if (!TextUtils.isEmpty("10005")) {
                        TrackTask task = new TrackTask(context, "", "10005", "5202", map, false);
                        TrackExecutors.executor.execute(task);
                    }
                } catch (Exception e) {
                    int logLevel = TrackConfig.logLevel;
                }
                // The action is pinned to the com.android.settings package, so only that app can
                // resolve it. When no matching activity exists, startActivity throws, and the
                // catch below turns that into a log line.
                Intent intent = new Intent("android.settings.application.MANAGER");
                intent.setPackage("com.android.settings");
                // 0x10000000 is Intent.FLAG_ACTIVITY_NEW_TASK, which starts the settings screen in
                // its own task.
                intent.addFlags(268435456);
                try {
                    statisticsActivity.startActivity(intent);
                } catch (Exception e) {
                    Logger.error("ProfileActivity", "activity no found");
                }
            }
            // Set after every accepted tap, including ones where the host was not a
            // StatisticsActivity and nothing was launched.
            this.lastClickTime = System.currentTimeMillis();
        }
    }
}
