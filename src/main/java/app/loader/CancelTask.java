/*
 * Runnable that LoaderHelper.dispatchAction queues to cancel a task that is already stored,
 * passing PauseReason.DELETE_BY_USER to DownloadManager.cancelTask. Before the call it logs a
 * "cancel #n invoke" line with the time spent in the queue, and after it a "cancel #n end" line
 * with the call's own duration.
 */
package app.loader;

import app.download.DownloadTask;
import app.model.PauseReason;
import app.download2.DownloadManager;
import app.log.Logger;

public final class CancelTask implements Runnable {
    public final long $taskId;
    public final long $time;
    public final DownloadTask $task;

    public CancelTask(String tag, long taskId, long time, DownloadTask task) {
        this.$taskId = taskId;
        this.$time = time;
        this.$task = task;
    }

    @Override
    public final void run() {
        StringBuilder stringBuilder = new StringBuilder();
        stringBuilder.append("cancel #");
        stringBuilder.append(this.$taskId);
        stringBuilder.append(" invoke(");
        stringBuilder.append(System.currentTimeMillis() - this.$time);
        stringBuilder.append(")ms");
        Logger.info("LoaderHelper", stringBuilder.toString());
        // Timed apart from $time so the end figure covers only cancelTask and not the wait in the
        // queue.
        long startTime = System.currentTimeMillis();
        DownloadManager.INSTANCE.cancelTask(this.$task, PauseReason.DELETE_BY_USER);
        stringBuilder = new StringBuilder();
        stringBuilder.append("cancel #");
        stringBuilder.append(this.$taskId);
        stringBuilder.append(" end(");
        stringBuilder.append(System.currentTimeMillis() - startTime);
        stringBuilder.append(")ms");
        Logger.info("LoaderHelper", stringBuilder.toString());
    }
}
