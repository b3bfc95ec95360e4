package app.download2

import android.net.Uri
import app.card.DownloadLinkHandler
import app.core.NetworkMonitor
import app.core.ThreadPools
import app.download.DownloadTask
import app.download3.DownloadStorage
import app.ids.md5Hex
import app.install.InstallManager
import app.lifecycle.AppGlobals
import app.loader.LoaderHelper
import app.network.NetworkSettingsAction
import com.heytap.wearable.market.data.db.AppStoreDatabase
import java.io.File
import java.util.Collections
import l4.c_2
import l4.d_2
import log.Logger
import report.InstallReporter
import status.LocalStatus
import status.PauseReason
import store.SqlStore

/**
 * 下载管理: 下载开始、停止、出错、暂停等通过DownloadManager进行管理
 */
object DownloadManager {

    /**
     * 下载监听
     */
    class DownloadRetry : y4.b_2() {

        /**
         * Every error is treated as a lost network: the task is stored as paused at progress 0 and
         * the loader is paused too.
         */
        fun onTaskError(task: c_2, e: Exception) {
            val pkg = task.u as String
            val reason = PauseReason.PAUSE_NO_NETWORK
            logError(pkg, reason, e, 0)
            retryTask(task, LocalStatus.DOWNLOAD_PAUSE, 0f, reason)

            val loaderHelper = LoaderHelper
            loaderHelper.pause(reason)
        }

        private fun logError(pkg: String, reason: PauseReason, e: Exception, failedTask: Int) {
            val errClass = e.javaClass.typeName
            val message = e.message
            val error = "error: [$pkg, $reason, $failedTask, $errClass, $message]"
            Logger.error("DownloaderManager", error)
        }

        private fun retryTask(task: c_2, status: LocalStatus,
            progress: Float = 0f, reason: PauseReason = PauseReason.UNKNOWN) {

            // If the stored status cannot be updated, the download is removed along with its file.
            val success = DownloadStorage.updateStatus(task.u as String, status, progress, reason)
            if (!success) {
                removeDownload(task)
            }
        }
    }

    /**
     * 下载中心
     */
    object DownloadHolder {

        /**
         * Runs once, on first use of DownloadHolder, and installs the new instance as the d_2.k
         * singleton.
         */
        init {
            val start = System.currentTimeMillis()
            val appContext = AppGlobals.getContext().applicationContext
            val store = SqlStore(AppStoreDatabase.get())
            val connectionFactory = DownloadUrlConnection.HttpConnectionFactory()
            val sourceFactory = DownloadUrlSource.UriSourceFactory()
            val dispatcher = s4.b_2()
            val callbackDispatcher = s4.a_2()
            val outputStreamFactory = v4.b_2.a_2()
            val fileStrategy = v4.g_2()
            val downloadStrategy = t4.h_2()
            val okDownload = d_2(appContext, dispatcher, callbackDispatcher, store, connectionFactory,
                    outputStreamFactory, fileStrategy, downloadStrategy, sourceFactory)
            okDownload.j = null

            // 单例只能设置一次
            if (d_2.k != null) {
                throw IllegalArgumentException("OkDownload must be null.")
            }
            // Rechecks under the d_2 class lock so that two concurrent installs cannot both
            // succeed.
            synchronized(d_2::class.java) {
                if (d_2.k != null) {
                    throw IllegalArgumentException("OkDownload must be null.")
                }
                d_2.k = okDownload
            }

            val maxTask = 1
            val current = d_2.a().a
            // Exact class match; a subclass of s4.b_2 is rejected.
            if (current.javaClass != s4.b_2::class.java) {
                throw IllegalStateException("The current dispatcher is $current not DownloadDispatcher exactly!")
            }
            // Math.max keeps this at 1 or more; with maxTask it is 1.
            current.a = Math.max(1, maxTask)
            Logger.info("OkDownloadFactory", "init(${System.currentTimeMillis() - start})ms")
        }

        /**
         * Builds a new c_2 on every call, with a URL from appId, verId and type, e.g.
         * BASE_URI?appId=12&verId=3&type=....
         */
        fun createTask(task: DownloadTask): c_2 {
            val url = DownloadLinkHandler.BASE_URI.buildUpon()
                    .appendQueryParameter("appId", task.appId.toString())
                    .appendQueryParameter("verId", task.verId.toString())
                    .appendQueryParameter("type", task.downloadType.value)
                    .build()
                    .toString()
            val dir = File(AppGlobals.getContext().cacheDir, "ok_download_cache")
            // A plain file at the cache path is deleted and replaced by a directory.
            if (dir.exists()) {
                if (dir.isFile) {
                    dir.delete()
                    dir.mkdirs()
                }
            } else {
                dir.mkdirs()
            }

            val downloadTask = c_2(url, Uri.fromFile(dir), 0, 4096, 16384, 65536, 2000, false, 200, null,
                    task.pkgName.md5Hex(), false, false, null, 1, true)
            // The package name travels with the task; DownloadRetry and retryTask read it back as
            // a String.
            downloadTask.u = task.pkgName
            return downloadTask
        }
    }

    /**
     * 删除下载
     */
    fun deleteTask(task: DownloadTask) {
        // Builds a fresh task for the same package rather than looking up a running one.
        removeDownload(DownloadHolder.createTask(task))
    }

    fun startTask(task: DownloadTask, silent: Boolean) {
        val pause = LocalStatus.DOWNLOAD_PAUSE
        // A failed install skips downloading: the task is marked complete and queued for install
        // again.
        if (task.downloadStatus == LocalStatus.INSTALL_FAIL) {
            DownloadStorage.updateStatus(task.pkgName, LocalStatus.DOWNLOAD_COMPLETE)
            InstallManager.enqueue(task)
        } else {
            val monitor = NetworkMonitor
            val networkType = monitor.networkType()
            if (networkType.isConnected) {
                // Only paused or unknown tasks are reset to ready and reported; others are
                // enqueued unchanged.
                if (task.downloadStatus == pause || task.downloadStatus == LocalStatus.UNKNOWN) {
                    task.downloadStatus = LocalStatus.DOWNLOAD_READY
                    task.taskReason = PauseReason.UNKNOWN
                    val reporter = InstallReporter
                    // Relies on enum order: ordinals 1 and 2 report as updates, all others as
                    // downloads.
                    when (task.downloadType.ordinal) {
                        1 -> {
                            var eventId: String
                            val eventKey: String
                            val info = task
                            if (task.isDetail) {
                                eventId = "10003"
                                eventKey = "7013"
                            } else {
                                eventId = "10003"
                                eventKey = "7012"
                            }
                            reporter.report(eventId, eventKey, info, "更新", networkType)
                        }
                        2 -> {
                            val eventId: String = "10010"
                            val eventKey: String = "7014"
                            val info = task
                            reporter.report(eventId, eventKey, info, "更新", networkType)
                        }
                        else -> {
                            var eventId: String
                            val eventKey: String
                            val info = task
                            if (task.isDetail) {
                                eventId = "10003"
                                eventKey = "7002"
                            } else {
                                eventId = "10003"
                                eventKey = "7000"
                            }
                            reporter.report(eventId, eventKey, info, "下载", networkType)
                        }
                    }
                }
                DownloadStorage.addTask(task)
                downloadTask(DownloadHolder.createTask(task))
            } else {
                // Offline: the task is stored as paused for no network, and the dialog is posted
                // to the main thread only when not silent.
                task.downloadStatus = pause
                task.taskReason = PauseReason.PAUSE_NO_NETWORK
                DownloadStorage.addTask(task)
                DownloadHolder.createTask(task).l()
                if (!silent) {
                    ThreadPools.postToMainThread(NetworkSettingsAction.SHOW_NO_NETWORK)
                }
            }
        }
    }

    fun cancelTask(task: DownloadTask, reason: PauseReason?) {
        val storage = DownloadStorage
        // The stored record is removed only if present, but deleteTask always runs.
        val download = storage.getTaskById(task.appId)
        if (download != null) {
            storage.removeTask(download, reason)
        }
        deleteTask(task)
    }

    /**
     * 下载任务
     */
    private fun downloadTask(task: c_2) {
        // The error handler is attached before enqueuing, so failures during dispatch reach it.
        task.t = DownloadRetry()

        val dispatcher = d_2.a().a
        dispatcher.h.incrementAndGet()
        // The task is added only when e returns false and f finds it in none of b, c or d, all
        // under the dispatcher lock.
        synchronized(dispatcher) {
            // 加入调度队列
            if (!dispatcher.e(task) && !dispatcher.f(task, dispatcher.b, null, null)
                    && !dispatcher.f(task, dispatcher.c, null, null)
                    && !dispatcher.f(task, dispatcher.d, null, null)) {
                val size = dispatcher.b.size
                dispatcher.a(task)
                // Sorts b only when a(task) actually grew it.
                if (size != dispatcher.b.size) {
                    Collections.sort(dispatcher.b)
                }
            }
        }
        dispatcher.h.decrementAndGet()
    }

    /**
     * 删除下载任务
     */
    private fun removeDownload(task: c_2) {
        task.l()
        d_2.a().c.remove(task.e)
        val fileName = task.y.a
        // With no file name known, only the stored entry is dropped and no file is deleted.
        if (fileName != null) {
            File(task.A, fileName).delete()
        }
    }

}
