package report;

import android.content.Context;
import android.util.Log;

import java.util.Map;

/**
 * Stand-in for the statistics SDK's upload task (an outside service): it logs the event with its
 * parameters instead of uploading it.
 */
public class ReportTask implements Runnable {

    private final String businessId;
    private final String eventId;
    private final Map<String, String> data;

    public ReportTask(Context context, String appKey, String businessId, String eventId, Map<String, String> data, boolean realtime) {
        this.businessId = businessId;
        this.eventId = eventId;
        this.data = data;
    }

    @Override
    public void run() {
        Log.i("Statistics", "event " + businessId + "/" + eventId + " " + data);
    }
}
