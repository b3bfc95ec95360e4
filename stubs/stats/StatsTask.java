/* The statistics SDK's upload task under the name some files import it: all of it is report.ReportTask. */
package stats;

import android.content.Context;

import java.util.Map;

public final class StatsTask extends report.ReportTask {

    public StatsTask(Context context, String appKey, String businessId, String eventId, Map<String, String> data, boolean realtime) {
        super(context, appKey, businessId, eventId, data, realtime);
    }
}
