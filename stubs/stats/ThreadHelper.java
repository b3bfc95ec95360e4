/* The statistics SDK's upload thread under the name some files use: the one of report.ReportExecutor. */
package stats;

import java.util.concurrent.ExecutorService;

public final class ThreadHelper {

    public static final ExecutorService executor = report.ReportExecutor.executor;
}
