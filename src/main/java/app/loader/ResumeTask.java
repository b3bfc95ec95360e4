/*
 * Runnable that LoaderHelper.resume queues to restart each stored download that ActiveTaskFilter
 * accepts. It copies the matches into a list, orders them with TaskComparator and starts each one
 * through DownloadManager with false, the same value StartTask passes. The queue wait and the run
 * time are logged under one counter number.
 */
package app.loader;

import app.download.DownloadTask;
import app.download2.ActiveTaskFilter;
import app.download2.DownloadManager;
import app.download2.TaskComparator;
import app.download3.DownloadStorage;
import app.log.Logger;
import kotlin.collections.CollectionsKt;
import kotlin.sequences.Sequence;
import kotlin.sequences.SequencesKt;

import java.util.Collections;
import java.util.List;

public final class ResumeTask implements Runnable {
    public final long $taskId;
    public final long $time;

    public ResumeTask(String tag, long taskId, long time) {
        this.$taskId = taskId;
        this.$time = time;
    }

    @Override
    public final void run() {
        StringBuilder stringBuilder = new StringBuilder();
        stringBuilder.append("resume #");
        stringBuilder.append(this.$taskId);
        stringBuilder.append(" invoke(");
        stringBuilder.append(System.currentTimeMillis() - this.$time);
        stringBuilder.append(")ms");
        Logger.info("LoaderHelper", stringBuilder.toString());
        long startTime = System.currentTimeMillis();
        DownloadManager manager = DownloadManager.INSTANCE;
        Sequence<DownloadTask> activeTasks = SequencesKt.filter(CollectionsKt.asSequence(DownloadStorage.instance.getTasks()), ActiveTaskFilter.INSTANCE);
        TaskComparator comparator = new TaskComparator<>();
        // Turning the sequence into a list makes it sortable; with zero or one task the sort is
        // skipped, since the order cannot change.
        List<DownloadTask> list = SequencesKt.toMutableList(activeTasks);
        if (list.size() > 1) {
            Collections.sort(list, comparator);
        }
        // Tasks start in comparator order, so the comparator decides which download
        // DownloadManager gets first.
        for (DownloadTask task : list) {
            manager.startTask(task, false);
        }
        stringBuilder = new StringBuilder();
        stringBuilder.append("resume #");
        stringBuilder.append(this.$taskId);
        stringBuilder.append(" end(");
        stringBuilder.append(System.currentTimeMillis() - startTime);
        stringBuilder.append(")ms");
        Logger.info("LoaderHelper", stringBuilder.toString());
    }
}
