/*
 * Writes one download task to the database through insertAndReturnId when run; DownloadStorage
 * queues it on "StorageManager" after adding or changing a task.
 */
package app.download3;

import com.heytap.wearable.market.data.db.AppStoreDatabase;

import app.download.DownloadTask;

public final class TaskDeleteRunnable implements Runnable {
    public final DownloadTask task;

    public TaskDeleteRunnable(DownloadTask downloadTask) {
        this.task = downloadTask;
    }

    @Override
    public final void run() {
        AppStoreDatabase.Companion.getInstance().getDownloadTaskDao().insertAndReturnId(this.task);
    }
}
