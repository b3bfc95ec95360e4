/*
 * Runnable that LoaderHelper.pause queues to stop each stored download that CompletedTaskFilter
 * accepts. For each one it cancels the running transfer, records the pause in DownloadStorage
 * under the task's package name with the reason given to the constructor, and reports the pause.
 * It logs the queue wait and the run time under the same counter number.
 */
package app.loader;

import app.download.DownloadTask;
import app.model.LocalStatus;
import app.model.PauseReason;
import app.download2.CompletedTaskFilter;
import app.download2.DownloadManager;
import app.download3.DownloadStorage;
import app.install.InstallReporter;
import app.log.Logger;
import kotlin.collections.CollectionsKt;
import kotlin.sequences.Sequence;
import kotlin.sequences.SequencesKt;

import java.util.Iterator;

public final class PauseTask implements Runnable {
    public final PauseReason $pauseReason;
    public final long $taskId;
    public final long $time;

    public PauseTask(String tag, long taskId, long time, PauseReason pauseReason) {
        this.$taskId = taskId;
        this.$time = time;
        this.$pauseReason = pauseReason;
    }

    @Override
    public final void run() {
        StringBuilder stringBuilder = new StringBuilder();
        stringBuilder.append("pause #");
        stringBuilder.append(this.$taskId);
        stringBuilder.append(" invoke(");
        stringBuilder.append(System.currentTimeMillis() - this.$time);
        stringBuilder.append(")ms");
        Logger.info("LoaderHelper", stringBuilder.toString());
        long startTime = System.currentTimeMillis();
        PauseReason pauseReason = this.$pauseReason;
        // The Kotlin sequence is lazy, so filtering happens as the loop walks it; tasks the filter
        // rejects are left untouched.
        Sequence<DownloadTask> tasks = SequencesKt.filter(CollectionsKt.asSequence(DownloadStorage.instance.getTasks()), CompletedTaskFilter.INSTANCE);
        Iterator<DownloadTask> iterator = tasks.iterator();
        while (iterator.hasNext()) {
            DownloadTask task = iterator.next();
            // The transfer is cancelled before the stored status changes, and the report comes
            // last, once the task is marked paused.
            DownloadManager.DownloadHolder.INSTANCE.createTask(task).cancel();
            DownloadStorage.updateStatusDefaults(DownloadStorage.instance, task.pkgName, LocalStatus.DOWNLOAD_PAUSE, 0.0F, pauseReason, 4);
            InstallReporter.instance.reportPause(task);
        }
        stringBuilder = new StringBuilder();
        stringBuilder.append("pause #");
        stringBuilder.append(this.$taskId);
        stringBuilder.append(" end(");
        stringBuilder.append(System.currentTimeMillis() - startTime);
        stringBuilder.append(")ms");
        Logger.info("LoaderHelper", stringBuilder.toString());
    }
}
