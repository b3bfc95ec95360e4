/*
 * Runnable that LoaderHelper.dispatchAction queues last, to start either the stored task or a
 * newly built one, calling DownloadManager.startTask with false. It logs the queue wait before the
 * call and the call's duration after it, both under the counter number dispatchAction took.
 */
package app.loader;

import app.download.DownloadTask;
import app.download2.DownloadManager;
import app.log.Logger;

public final class StartTask implements Runnable {
    public final long $taskId;
    public final long $time;
    public final DownloadTask $task;

    public StartTask(String tag, long taskId, long time, DownloadTask task) {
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
        long startTime = System.currentTimeMillis();
        // Passing false here is the only difference from StartForcedTask, which passes true.
        DownloadManager.INSTANCE.startTask(this.$task, false);
        stringBuilder = new StringBuilder();
        stringBuilder.append("start #");
        stringBuilder.append(this.$taskId);
        stringBuilder.append(" end(");
        stringBuilder.append(System.currentTimeMillis() - startTime);
        stringBuilder.append(")ms");
        Logger.info("LoaderHelper", stringBuilder.toString());
    }
}
