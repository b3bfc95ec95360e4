package app.track;

import android.content.Context;

import java.util.Map;

import report.ReportTask;

/**
 * Stand-in for the statistics SDK's upload task under the name the profile rows use: it hands the
 * event on to report.ReportTask, which logs it.
 */
public final class TrackTask implements Runnable {
    private final ReportTask task;

    public TrackTask(Context context, String appKey, String businessId, String eventId, Map<String, String> data, boolean realtime) {
        this.task = new ReportTask(context, appKey, businessId, eventId, data, realtime);
    }

    @Override
    public void run() {
        task.run();
    }
}
