/*
 * Runnable that cancels one download task through DownloadManager with PauseReason.DELETE_BY_USER.
 * It logs how long it waited in the queue and how long the cancel call took, and both log lines
 * carry the same counter number so they can be matched.
 */
package app.loader;

import app.download.DownloadTask;
import app.model.PauseReason;
import app.download2.DownloadManager;
import app.log.Logger;

public final class CancelAndDeleteTask implements Runnable {
    public final long $taskId;
    /**
     * Clock reading taken by the caller when the task was built; run subtracts it, so a task built
     * at 1000 and run at 1030 logs "invoke(30)ms".
     */
    public final long $time;
    public final DownloadTask $task;

    public CancelAndDeleteTask(String tag, long taskId, long time, DownloadTask task) {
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
