/*
 * Abstract OkDownload listener that keeps per-task records in its TaskRegistry store and turns
 * download callbacks into status updates. OkDownload calls taskStart first, then
 * downloadFromBreakpoint or downloadFromBeginning, which bind the breakpoint info and set flags.
 * After that connectEnd and fetchProgress add to the record's byte count and report a percentage,
 * and taskEnd removes the record and acts on the end cause. Every report goes through
 * manager.callback, which init sets to this object, so subclasses must implement
 * DownloaderManager.TaskListener and DownloadTaskHandler or the casts below throw
 * ClassCastException.
 */
package app.download.task

import android.app.PendingIntent
import android.content.Intent
import com.liulishuo.okdownload.core.breakpoint.BreakpointInfo
import com.liulishuo.okdownload.core.cause.EndCause
import com.liulishuo.okdownload.core.cause.ResumeFailedCause
import com.liulishuo.okdownload.OkDownload
import com.liulishuo.okdownload.DownloadListener
import com.liulishuo.okdownload.DownloadTask
import app.download.event.DownloadEvent
import app.download.event.DownloadEventBus
import com.liulishuo.okdownload.core.exception.ServerCanceledException as HttpStatusException
import com.liulishuo.okdownload.core.exception.PreAllocateException as StorageException
import app.install.InstallManager
import app.download.listener.TaskRecordStore
import app.download.listener.TaskRegistry
import app.download.manager.DownloaderManager
import app.download.record.PauseRecorder
import app.model.DownloadType
import app.model.LocalStatus
import app.model.PauseReason
import app.download3.DownloadStorage
import app.download.storage.RetryScheduler
import app.log.Logger
import app.core.NetworkMonitor
import app.settings.InstallNotificationChannel as NotificationHelper
import app.install.InstallReporter
import app.lifecycle.AppGlobals as AppUtils
import com.heytap.wearable.market.R
import java.io.File
import java.net.UnknownHostException

/**
 * 按照任务ID维护状态
 */
abstract class DownloadTaskListener : DownloadListener, TaskRegistry.TaskCallback {
    /**
     * Record store shared by every callback below; its callback field is how these callbacks reach
     * the listener methods.
     */
    val manager = TaskRegistry()

    init {
        // Registering here makes callback non-null; each callback below skips its reporting when
        // callback is null.
        manager.callback = this
    }

    override fun fetchStart(task: DownloadTask, blockIndex: Int, contentLength: Long) {}

    override fun connectTrialStart(task: DownloadTask, requestHeaderFields: MutableMap<String, MutableList<String>>) {}

    override fun connectTrialEnd(task: DownloadTask, responseCode: Int, responseHeaderFields: MutableMap<String, MutableList<String>>) {}

    override fun connectStart(task: DownloadTask, responseCode: Int, responseHeaderFields: MutableMap<String, MutableList<String>>) {}

    /**
     * Adds each block's increment to the record's atomic counter, so increments from several
     * blocks are not lost, then reports downloaded*100/total as a percent: 250 of 1000 bytes gives
     * 25.0. With total 0, float division gives Infinity or NaN rather than throwing.
     */
    override fun fetchProgress(task: DownloadTask, blockIndex: Int, increaseBytes: Long) {
        val manager = this.manager
        // When obtain returns null the increment is dropped and nothing is reported.
        val record = manager.store.obtain(task, task.info)
        if (record != null) {
            record.downloaded.addAndGet(increaseBytes)
            val callback = manager.callback
            if (callback != null) {
                val downloaded = record.downloaded.get()
                val total = record.total
                // A callback that is not a DownloaderManager.TaskListener throws
                // ClassCastException here.
                val listener = callback as DownloaderManager.TaskListener
                listener.updateTask(task, LocalStatus.DOWNLOAD_PROGRESS, downloaded * 100.0F / total)
            }
        }
    }

    override fun fetchEnd(task: DownloadTask, blockIndex: Int, contentLength: Long) {}

    override fun taskStart(task: DownloadTask) {
        val manager = this.manager
        // The record is started with a null breakpoint; the info is bound later by
        // downloadFromBreakpoint or downloadFromBeginning.
        manager.store.startTask(task, null)
        val callback = manager.callback
        if (callback != null) {
            callback as DownloadTaskHandler
            Logger.d("DownloaderManager", "started: ${task.tag}")
        }
    }

    /**
     * Reports the percentage already held in the record, such as bytes restored from a breakpoint,
     * before any new bytes are fetched.
     */
    override fun connectEnd(task: DownloadTask, blockIndex: Int, responseCode: Int, responseHeaderFields: MutableMap<String, MutableList<String>>) {
        val manager = this.manager
        val record = manager.store.obtain(task, task.info)
        if (record != null) {
            // Only a resumed download waiting for its first connection has firstConnect cleared; a
            // download started from the beginning keeps the flag set.
            if (record.resumed && record.firstConnect) {
                record.firstConnect = false
            }
            val callback = manager.callback
            if (callback != null) {
                val downloaded = record.downloaded.get()
                val total = record.total
                val listener = callback as DownloaderManager.TaskListener
                Logger.d("DownloaderManager", "connected: [${task.tag}, $downloaded]")
                listener.updateTask(task, LocalStatus.DOWNLOAD_PROGRESS, downloaded * 100.0F / total)
            }
        }
    }

    /**
     * Runs once per finished task: it takes the record out of the store and then acts on the end
     * cause.
     */
    override fun taskEnd(task: DownloadTask, cause: EndCause, e: Exception?) {
        val manager = this.manager
        val store = manager.store
        val breakpoint = task.info
        val id = task.id
        var record: TaskRecordStore.Record? = null
        //取出并移除该任务的记录
        synchronized(store) {
            val single = store.singleRecord
            if (single != null && single.id == id) {
                record = single
                store.singleRecord = null
            } else {
                record = store.records.get(id) as TaskRecordStore.Record?
                store.records.remove(id)
            }
        }
        //保证record不为空
        if (record == null) {
            val created = TaskRegistry.TaskRecord(id)
            record = created
            if (breakpoint != null) {
                created.bind(breakpoint)
            }
        }
        val callback = manager.callback
        if (callback != null) {
            val handler = callback as DownloadTaskHandler
            val pauseStatus = LocalStatus.DOWNLOAD_PAUSE
            // Branches on the EndCause ordinal. In OkDownload's declaration order 0 is COMPLETED,
            // 1 ERROR, 2 CANCELED, 3 and 4 the busy causes, and 5 PRE_ALLOCATE_FAILED.
            when (cause.ordinal) {
                0 -> {
                    val listener = handler as DownloaderManager.TaskListener
                    // The task tag must be a String package identity; any other tag type throws
                    // here.
                    val identity = task.tag as String
                    Logger.d("DownloaderManager", "completed: $identity")
                    val info = DownloadStorage.instance.getTaskByPkg(identity)
                    // With no stored entry for this package, nothing is installed: the task is
                    // canceled, its breakpoint removed and the downloaded file deleted.
                    if (info == null) {
                        task.cancel()
                        OkDownload.with().breakpointStore().remove(task.id)
                        task.filename?.let {
                            File(task.parentFile, it).let(File::delete)
                        }
                    } else {
                        listener.updateTask(task, LocalStatus.DOWNLOAD_COMPLETE)
                        val reporter = InstallReporter
                        // The report codes depend on the download type's ordinal. Only ordinals 1
                        // and 2 get their own code pairs; every other type uses the default pair.
                        when (info.downloadType.ordinal) {
                            1 -> reporter.report("10003", "7007", info, "\u66f4\u65b0", null)
                            2 -> reporter.report("10010", "7015", info, "\u66f4\u65b0", null)
                            else -> reporter.report("10003", "7005", info, "\u4e0b\u8f7d", null)
                        }
                        // Installation is queued only after the completion status and report are
                        // sent.
                        InstallManager.enqueue(info)
                    }
                }
                2 -> {
                    val identity = task.tag as String
                    Logger.d("DownloaderManager", "canceled: $identity")
                    // Cancellation keeps the stored entry, paused with progress 0 and the
                    // not-found reason.
                    DownloadStorage.instance.updateStatus(identity, pauseStatus, 0f, PauseReason.PAUSE_CALLBACK_NOT_FOUNT)
                }
                3, 4 -> {
                    Logger.e("DownloaderManager", "warn: ${task.tag}")
                }
                1, 5 -> {
                    val listener = handler as DownloaderManager.TaskListener
                    val autoUpgrade = DownloadType.AUTO_UPGRADE
                    // Throws IllegalArgumentException if an error cause arrives without an
                    // exception.
                    requireNotNull(e)
                    val identity = task.tag as String
                    val storage = DownloadStorage.instance
                    val info = storage.getTaskByPkg(identity)
                    if (info == null) {
                        task.cancel()
                        OkDownload.with().breakpointStore().remove(task.id)
                        task.filename?.let {
                            File(task.parentFile, it).let(File::delete)
                        }
                    } else {
                        InstallReporter.reportFailure(info)
                        // Checks run in order and the first match wins. When offline, any
                        // exception, even a storage one, goes to onNetworkError; an
                        // UnknownHostException also goes there while connected.
                        if (!NetworkMonitor.currentNetworkType().isConnected()) {
                            listener.onNetworkError(task, e)
                        } else if (e is UnknownHostException) {
                            listener.onNetworkError(task, e)
                        } else if (e is StorageException) {
                            // The no-storage reason is logged, set on the task and passed to
                            // PauseRecorder.
                            val reason = PauseReason.PAUSE_NO_STORAGE
                            listener.logError(identity, reason, e, 0)
                            listener.updateTask(task, pauseStatus, reason = reason)
                            PauseRecorder.record(reason)
                            // Auto-upgrade downloads pause without a notification. Others get a
                            // low-storage notification whose PendingIntent carries the action
                            // shown, limited to one package.
                            if (info.downloadType != autoUpgrade) {
                                val notificationId = NotificationHelper.lowStorageId
                                val intent = Intent("com.heytap.wearable.systemui.storage.LOW_STORAGE")
                                intent.setPackage("com.heytap.wearable.systemui")
                                val activity = PendingIntent.getActivity(AppUtils.getContext(), notificationId, intent, 201326592)
                                NotificationHelper.showNotification(
                                        notificationId,
                                        AppUtils.getFormattedString(R.string.hmk_notify_install_fail_2, info.appName),
                                        AppUtils.getString(R.string.hmk_notify_clear),
                                        activity
                                )
                            }
                        } else if (e is HttpStatusException) {
                            val reason = PauseReason.DELETE_SERVER_ERROR
                            // The error is logged with the server-error reason and the real
                            // response code, even when a 204 leads to deletion below.
                            listener.logError(identity, reason, e, e.responseCode)
                            // Only response code 204 deletes the download: the entry is removed
                            // with the not-found reason, the task canceled, its breakpoint and
                            // file deleted, and an event with the app id posted.
                            if (e.responseCode == 204) {
                                //服务端资源已不存在，删除任务及其文件
                                storage.removeTaskByPkg(identity, PauseReason.DELETE_RES_NOT_FOUNT)
                                task.cancel()
                                OkDownload.with().breakpointStore().remove(task.id)
                                task.filename?.let {
                                    File(task.parentFile, it).let(File::delete)
                                }
                                DownloadEventBus.events.postValue(DownloadEvent(info.appId, 1))
                                // The notification id is appId converted to Int, so each app has
                                // its own notification.
                                if (info.downloadType != autoUpgrade) {
                                    NotificationHelper.showNotification(
                                            info.appId.toInt(),
                                            AppUtils.getFormattedString(R.string.hmk_notify_install_fail_6, info.appName)
                                    )
                                }
                            } else {
                                // Any other server response code pauses with the server-error
                                // reason and hands the entry to RetryScheduler.
                                listener.updateTask(task, pauseStatus, reason = reason)
                                RetryScheduler.schedule(info)
                            }
                        } else {
                            // Every remaining exception type pauses with the generic reason and is
                            // also scheduled for retry.
                            val reason = PauseReason.PAUSE_OTHER
                            listener.logError(identity, reason, e, 0)
                            listener.updateTask(task, pauseStatus, reason = reason)
                            RetryScheduler.schedule(info)
                        }
                    }
                }
                else -> {
                    cause.toString()
                }
            }
        }
    }

    /**
     * Runs when OkDownload resumes from saved info. It binds the info and marks the record as
     * started, resumed and waiting for its first connection, a flag connectEnd then clears.
     */
    override fun downloadFromBreakpoint(task: DownloadTask, identity: BreakpointInfo) {
        val record = manager.store.obtain(task, identity)
        if (record != null) {
            record.bind(identity)
            //设置标记
            record.apply {
                started = true
                resumed = true
                firstConnect = true
            }
        }
    }

    /**
     * Runs when the download must restart from zero. A record that had already started is logged
     * as a retry; resumed is set to false, so connectEnd leaves firstConnect set.
     */
    override fun downloadFromBeginning(task: DownloadTask, identity: BreakpointInfo, cause: ResumeFailedCause) {
        val record = manager.store.obtain(task, identity)
        if (record != null) {
            record.bind(identity)
            if (record.started) {
                val callback = manager.callback
                if (callback != null) {
                    callback as DownloaderManager.TaskListener
                    Logger.d("DownloaderManager", "retry: ${task.tag}")
                }
            }
            //设置标记
            record.apply {
                started = true
                resumed = false
                firstConnect = true
            }
        }
    }
}
