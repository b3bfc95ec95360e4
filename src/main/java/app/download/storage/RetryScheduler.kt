package app.download.storage

import android.os.Handler
import android.os.Looper
import app.download.DownloadTask
import app.download2.DownloadManager
import app.download3.DownloadStorage
import app.model.LocalStatus
import java.util.concurrent.ConcurrentHashMap

/**
 * Starts a download that failed again after a pause, silently, at most three times in a row.
 */
object RetryScheduler {
    const val DELAY = 30 * 1000L
    const val MAX_RETRIES = 3

    val retries = ConcurrentHashMap<Long, Int>()
    private val handler = Handler(Looper.getMainLooper())

    fun schedule(task: DownloadTask) {
        val count = (retries[task.appId] ?: 0) + 1
        if (count > MAX_RETRIES) {
            retries.remove(task.appId)
            return
        }
        retries[task.appId] = count
        handler.postDelayed({
            // Only a task still stored and still paused is started again.
            val stored = DownloadStorage.instance.getTaskById(task.appId)
            if (stored != null && stored.downloadStatus == LocalStatus.DOWNLOAD_PAUSE) {
                DownloadManager.startTask(stored, true)
            }
        }, DELAY)
    }
}
