package app.report;

import java.util.concurrent.ExecutorService;

/**
 * Stand-in for the statistics SDK's upload executor under the name the download button uses: the
 * thread of report.ReportExecutor.
 */
public final class ReportExecutors {
    public static final ExecutorService executor = report.ReportExecutor.executor;
}
