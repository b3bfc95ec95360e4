/*
 * Updates or deletes the stored record of a task that DownloadStorage.removeTask has dropped from
 * memory, and runs on "StorageManager". The reason's ordinal picks the path. For ordinals 0 to 2,
 * the local resource table decides between keeping the record with DELETE_INSTALL_SUCCESS and
 * deleting it. Any other reason is written on a copy of the task.
 */
package app.download3;

import com.heytap.wearable.market.data.db.AppStoreDatabase;

import app.download.DownloadTask;

import app.model.PauseReason;

public final class TaskStatusUpdater implements Runnable {
    public final DownloadTask task;
    public final PauseReason reason;

    public TaskStatusUpdater(PauseReason pauseReason, DownloadTask downloadTask) {
        this.reason = pauseReason;
        this.task = downloadTask;
    }

    @Override
    public final void run() {
        DownloadTask downloadTask;
        int m = this.reason.ordinal();
        if (m == 0 || m == 1 || m == 2) {
            // Keep the record when the app is still installed, otherwise drop it.
            if (AppStoreDatabase.Companion.getInstance().getLocalResourceDao().getByPkg(this.task.pkgName) != null) {
                PauseReason pauseReason = PauseReason.DELETE_INSTALL_SUCCESS;
                DownloadTask donloadTask2 = this.task;

                // The copy is what gets written; the in-memory task object is not modified here.
                downloadTask = DownloadTask.copy(donloadTask2, 0, 0, null, null, 0, false, null, null, 2147483647, null, 0.0f, null, pauseReason, true, 0, 20223);
                AppStoreDatabase.Companion.getInstance().getDownloadTaskDao().updateTask(downloadTask);
            } else {
                AppStoreDatabase.Companion.getInstance().getDownloadTaskDao().deleteById(this.task.appId);
            }
        } else {
            DownloadTask donloadTask3 = this.task;
            PauseReason pauseReason2 = this.reason;

            // Same copy call as in the first branch, with the caller's reason in place of
            // DELETE_INSTALL_SUCCESS.
            downloadTask = DownloadTask.copy(donloadTask3, 0, 0, null, null, 0, false, null, null, 2147483647, null, 0.0f, null, pauseReason2, true, 0, 20223);
            AppStoreDatabase.Companion.getInstance().getDownloadTaskDao().updateTask(downloadTask);
        }
    }
}
