package app.track;

import java.util.concurrent.ExecutorService;

/**
 * Stand-in for the statistics SDK's upload thread under the name the profile rows read: the
 * executor of report.ReportExecutor.
 */
public final class TrackExecutors {
    public static final ExecutorService executor = report.ReportExecutor.executor;
}
