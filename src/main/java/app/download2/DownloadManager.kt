/*
 * Drives app downloads through one OkDownload engine. startTask either requeues an install-failed
 * app with the installer or stores the task in DownloadStorage: when a network is connected it
 * reports a start event and enqueues an engine task, and without one it marks the task paused.
 * DownloadHolder builds the engine on first use and turns each app DownloadTask into an engine
 * task whose URL carries appId, verId and type, and whose file name comes from the package name
 * through md5Hex. The package name rides along as the engine task's tag, which DownloadRetry reads
 * back to update DownloadStorage when a network error occurs. deleteTask and cancelTask rebuild
 * the engine task, then cancel it, drop its breakpoint record and delete its file.
 */
package app.download2

import android.net.Uri
import app.card.DownloadLinkHandler
import app.core.NetworkMonitor
import app.core.ThreadPools
import app.download.DownloadTask
import app.download3.DownloadStorage
import app.ids.md5Hex
import app.download.manager.DownloaderManager
import app.download.task.DownloadTaskHandler
import app.download.task.DownloadTaskListener
import app.install.InstallManager
import app.lifecycle.AppGlobals
import app.loader.LoaderHelper
import app.network.NetworkSettingsAction
import com.heytap.wearable.market.data.db.AppStoreDatabase
import java.io.File
import java.util.Collections
import com.liulishuo.okdownload.DownloadTask as c_2
import com.liulishuo.okdownload.OkDownload
import com.liulishuo.okdownload.core.connection.DownloadConnection
import com.liulishuo.okdownload.core.dispatcher.CallbackDispatcher
import com.liulishuo.okdownload.core.dispatcher.DownloadDispatcher
import com.liulishuo.okdownload.core.download.DownloadStrategy
import com.liulishuo.okdownload.core.file.DownloadUriOutputStream
import com.liulishuo.okdownload.core.file.ProcessFileStrategy
import app.log.Logger
import app.install.InstallReporter
import app.model.LocalStatus
import app.model.PauseReason
import store.SqlStore

/**
 * 下载管理: 下载开始、停止、出错、暂停等通过DownloadManager进行管理
 */
object DownloadManager {

    /**
     * 下载监听
     */
    class DownloadRetry : DownloadTaskListener(), DownloaderManager.TaskListener, DownloadTaskHandler {

        /**
         * Reads the package name back from the tag that createTask sets. The task is logged and
         * stored as paused with reason PAUSE_NO_NETWORK and progress 0, and then the loader is
         * paused for the same reason.
         */
        override fun onNetworkError(task: c_2, e: Exception) {
            val pkg = task.tag as String
            val reason = PauseReason.PAUSE_NO_NETWORK
            logError(pkg, reason, e, 0)
            updateTask(task, LocalStatus.DOWNLOAD_PAUSE, 0f, reason)

            val loaderHelper = LoaderHelper.instance
            loaderHelper.pause(reason)
        }

        /**
         * Writes one line under the DownloaderManager tag, for example error: [pkg,
         * PAUSE_NO_NETWORK, 0, java.io.IOException, message]. failedTask is only printed, and
         * onNetworkError passes 0.
         */
        override fun logError(pkg: String, reason: PauseReason, e: Exception, failedTask: Int) {
            val errClass = e.javaClass.typeName
            val message = e.message
            val error = "error: [$pkg, $reason, $failedTask, $errClass, $message]"
            Logger.error("DownloaderManager", error)
        }

        /**
         * When DownloadStorage.updateStatus returns false, removeDownload cancels the engine task
         * and clears its breakpoint and file. This way the engine does not keep a task whose
         * status could not be stored.
         */
        override fun updateTask(task: c_2, status: LocalStatus,
            progress: Float, reason: PauseReason) {

            val success = DownloadStorage.instance.updateStatus(task.tag as String, status, progress, reason)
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
         * Runs once, on first use of DownloadHolder, and installs the new instance as the OkDownload
         * singleton.
         */
        init {
            val start = System.currentTimeMillis()
            // The application context is used so the engine singleton does not hold on to a
            // shorter-lived context.
            val appContext = AppGlobals.getContext().applicationContext
            // Breakpoint records live in the app database through SqlStore, and removeDownload
            // clears them by task id.
            val store = SqlStore(AppStoreDatabase.getInstance())
            val connectionFactory = DownloadUrlConnection.HttpConnectionFactory()
            val sourceFactory = DownloadUrlSource.UriSourceFactory()
            val dispatcher = DownloadDispatcher()
            val callbackDispatcher = CallbackDispatcher()
            val outputStreamFactory = DownloadUriOutputStream.Factory()
            val fileStrategy = ProcessFileStrategy()
            val downloadStrategy = DownloadStrategy()
            // The stock engine knows no URL resolver: each connection resolves the download URL first.
            val okDownload = OkDownload.Builder(appContext).downloadDispatcher(dispatcher).callbackDispatcher(callbackDispatcher)
                    .downloadStore(store).connectionFactory(DownloadConnection.Factory { SourceConnection(connectionFactory.open(sourceFactory.create(it).resolveUrl(null))) })
                    .outputStreamFactory(outputStreamFactory).processFileStrategy(fileStrategy).downloadStrategy(downloadStrategy).build()
            // No engine-wide monitor is attached, so progress and errors reach the code only
            // through the listener passed to enqueue.
            okDownload.monitor = null

            // 单例只能设置一次
            OkDownload.setSingletonInstance(okDownload)

            val maxTask = 1
            // Keeps this at 1 or more; with maxTask it is 1.
            DownloadDispatcher.setMaxParallelRunningCount(maxTask)
            Logger.info("OkDownloadFactory", "init(${System.currentTimeMillis() - start})ms")
        }

        /**
         * Every call builds a new engine task from the same inputs. For one app the URL, cache
         * directory and file name come out the same each time, which is how deleteTask, cancelTask
         * and startTask reach a download begun by an earlier call.
         */
        fun createTask(task: DownloadTask): c_2 {
            // For appId 5 and versionId 7, the query appended to downloadBaseUri is
            // appId=5&verId=7&type= followed by the download type's value.
            val url = DownloadLinkHandler.downloadBaseUri.buildUpon()
                    .appendQueryParameter("appId", task.appId.toString())
                    .appendQueryParameter("verId", task.versionId.toString())
                    .appendQueryParameter("type", task.downloadType.value)
                    .build()
                    .toString()
            val dir = File(AppGlobals.getContext().cacheDir, "ok_download_cache")
            // A plain file sitting on the cache path is deleted and replaced by a directory, and a
            // missing directory is created, so the task always gets a directory as its parent.
            if (dir.exists()) {
                if (dir.isFile) {
                    dir.delete()
                    dir.mkdirs()
                }
            } else {
                dir.mkdirs()
            }

            // Output goes into ok_download_cache under a name built from md5Hex of the package
            // name, so every task built for one package shares one file.
            val downloadTask = c_2(url, Uri.fromFile(dir), 0, 4096, 16384, 65536, 2000, false, 200, null,
                    md5Hex(task.pkgName), false, false, null, 1, true)
            // DownloadRetry casts this tag back to String, so any engine task enqueued with that
            // listener has to come from this method.
            downloadTask.tag = task.pkgName
            return downloadTask
        }
    }

    /**
     * 删除下载
     */
    fun deleteTask(task: DownloadTask) {
        // Only the engine side is removed here: the running task, its breakpoint and its file. The
        // DownloadStorage record is left for callers such as cancelTask to handle.
        removeDownload(DownloadHolder.createTask(task))
    }

    /**
     * silent only suppresses the no-network prompt; storage and the engine task are handled the
     * same way either way.
     */
    fun startTask(task: DownloadTask, silent: Boolean) {
        val pause = LocalStatus.DOWNLOAD_PAUSE
        if (task.downloadStatus == LocalStatus.INSTALL_FAIL) {
            // The download is treated as finished, so the stored status is set to
            // DOWNLOAD_COMPLETE with progress 0 before the install is queued again. No engine task
            // is created on this path.
            DownloadStorage.instance.updateStatus(task.pkgName, LocalStatus.DOWNLOAD_COMPLETE, 0f, PauseReason.UNKNOWN)
            InstallManager.enqueue(task)
        } else {
            val monitor = NetworkMonitor.INSTANCE
            val networkType = NetworkMonitor.currentNetworkType()
            if (networkType.isConnected) {
                // Only a paused or never-started task is reset to DOWNLOAD_READY and reported. A
                // task in any other status is stored and enqueued again without a report.
                if (task.downloadStatus == pause || task.downloadStatus == LocalStatus.UNKNOWN) {
                    task.downloadStatus = LocalStatus.DOWNLOAD_READY
                    task.taskReason = PauseReason.UNKNOWN
                    val reporter = InstallReporter
                    // The branch is chosen by enum position, not by name. Ordinals 1 and 2 report
                    // under 更新 and every other value under 下载, and isDetail picks the event key
                    // for ordinal 1 and for the default branch.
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
                        // Ordinal 2 reports one fixed event key whatever isDetail is.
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
                // The record is stored before the engine task is enqueued, so it already exists
                // when engine callbacks update its status.
                DownloadStorage.instance.addTask(task)
                downloadTask(DownloadHolder.createTask(task))
            } else {
                // Without a network the task is stored as paused with PAUSE_NO_NETWORK, and any
                // engine task for the same app is cancelled. Unlike removeDownload, this keeps the
                // breakpoint and the file.
                task.downloadStatus = pause
                task.taskReason = PauseReason.PAUSE_NO_NETWORK
                DownloadStorage.instance.addTask(task)
                DownloadHolder.createTask(task).cancel()
                if (!silent) {
                    ThreadPools.postToMainThread(NetworkSettingsAction.SHOW_NO_NETWORK)
                }
            }
        }
    }

    /**
     * The stored record is found by appId and removed with reason, which may be null. Engine state
     * is cleared by deleteTask whether or not a record was found.
     */
    fun cancelTask(task: DownloadTask, reason: PauseReason?) {
        val storage = DownloadStorage.instance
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
        // 加入调度队列
        task.enqueue(DownloadRetry())
    }

    /**
     * 删除下载任务
     */
    private fun removeDownload(task: c_2) {
        // The task is cancelled first so the engine stops writing before its breakpoint record and
        // file are removed.
        task.cancel()
        // Every caller gets its task from DownloadHolder.createTask, so the holder's init has
        // already installed the singleton that with() returns.
        OkDownload.with().breakpointStore().remove(task.id)
        val fileName = task.filename
        // When the task has no filename, no file is deleted; only the cancel and the breakpoint
        // removal take effect.
        if (fileName != null) {
            File(task.parentFile, fileName).delete()
        }
    }

}
