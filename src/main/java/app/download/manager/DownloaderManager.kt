package app.download.manager

import app.model.LocalStatus
import app.model.PauseReason
import com.liulishuo.okdownload.DownloadTask

/**
 * The download manager's side of the engine callbacks: DownloadTaskListener hands each result
 * on through these members.
 */
object DownloaderManager {

    interface TaskListener {
        fun updateTask(task: DownloadTask, status: LocalStatus, progress: Float = 0f, reason: PauseReason = PauseReason.UNKNOWN)

        fun onNetworkError(task: DownloadTask, e: Exception)

        fun logError(pkg: String, reason: PauseReason, e: Exception, failedTask: Int)
    }
}
