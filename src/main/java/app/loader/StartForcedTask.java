/*
 * Runnable that hands one DownloadTask to DownloadManager.startTask and logs two lines: the delay
 * from construction to run, then the duration of the start call.
 */
package app.loader;

import app.download.DownloadTask;
import app.download2.DownloadManager;
import app.log.Logger;

/**
 * Same as StartTask, but passes true to DownloadManager.startTask. Its logs use the same "start #"
 * prefix, so only the counter number tells the two apart.
 */
public final class StartForcedTask implements Runnable {
    public final long $taskId;
    /**
     * Clock reading taken by the code that builds this task; for example, a task built at 5000 and
     * run at 5120 logs "invoke(120)ms".
     */
    public final long $time;
    public final DownloadTask $task;

    public StartForcedTask(String tag, long taskId, long time, DownloadTask task) {
        this.$taskId = taskId;
        this.$time = time;
        this.$task = task;
    }

    @Override
    public final void run() {
        StringBuilder stringBuilder = new StringBuilder();
        stringBuilder.append("start #");
        stringBuilder.append(this.$taskId);
        stringBuilder.append(" invoke(");
        stringBuilder.append(System.currentTimeMillis() - this.$time);
        stringBuilder.append(")ms");
        Logger.info("LoaderHelper", stringBuilder.toString());
        // Reset here so the "end" figure measures only startTask and not the time spent waiting in
        // the queue.
        long startTime = System.currentTimeMillis();
        DownloadManager.INSTANCE.startTask(this.$task, true);
        stringBuilder = new StringBuilder();
        stringBuilder.append("start #");
        stringBuilder.append(this.$taskId);
        stringBuilder.append(" end(");
        stringBuilder.append(System.currentTimeMillis() - startTime);
        stringBuilder.append(")ms");
        Logger.info("LoaderHelper", stringBuilder.toString());
    }
}
