package report;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/** Stand-in for the statistics SDK's upload thread: one thread that runs the ReportTasks. */
public final class ReportExecutor {

    public static final ExecutorService executor = Executors.newSingleThreadExecutor(runnable -> {
        Thread thread = new Thread(runnable, "report");
        thread.setDaemon(true);
        return thread;
    });
}
