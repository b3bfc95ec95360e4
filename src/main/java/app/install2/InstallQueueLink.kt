/*
 * Runs installs one at a time. An enqueue message stores a task by package name and queues it, and
 * processNext runs the checks in order: already installed, resource detail, download info, then an
 * MD5 of the cached APK. The first failing check ends the task through handleInstallStatus. When
 * all pass, the APK is streamed into a PackageInstaller session using SystemInstallLink's members,
 * which then waits for the commit broadcast or a 45-second timeout.
 */
package app.install2

import android.app.PendingIntent
import android.content.Intent
import android.content.pm.PackageInstaller
import android.os.Message
import app.core.ThreadPools
import app.download.DownloadTask
import app.ids.IdHelper
import app.ids.md5Hex
import app.ids.toHex
import app.install.InstallResult
import app.lifecycle.AppGlobals
import app.log.Logger
import app.install.InstallReporter
import app.download3.DownloadStorage
import app.model.DownloadType
import app.model.PauseReason
import app.model.LocalStatus
import com.heytap.wearable.market.data.db.AppStoreDatabase
import java.io.File
import java.security.MessageDigest
import java.util.LinkedList

class InstallQueueLink : InstallChain() {
    val enqueueMsg = nextId()
    /**
     * Keyed by package name; this key is what makes a second enqueue for the same package be
     * dropped.
     */
    val pendingTasks = HashMap<String, DownloadTask>()
    val taskQueue = LinkedList<String>()
    /**
     * Set when a task starts, so later processNext calls return at once instead of starting a
     * second install.
     */
    var busy = false

    override fun handleMessage(msg: Message): Boolean {
        if (msg.what == enqueueMsg) {
            val task = msg.obj as DownloadTask
            val pkg = task.pkgName
            // A duplicate package is only logged, so the first task is kept, and the message still
            // counts as handled.
            if (pendingTasks.containsKey(pkg)) {
                Logger.error(tag, "*****: $pkg task already exist")
            } else {
                pendingTasks[pkg] = task
                taskQueue.offer(pkg)
                processNext()
            }
            return true
        } else {
            return false
        }
    }

    /**
     * Must run on the chain looper. Starts at most one task, and returns early when busy, when the
     * queue is empty or when the head package has no stored task.
     */
    fun processNext() {
        ensureChainThread()
        if (busy) return
        val pkg = taskQueue.peek() ?: return
        val task = pendingTasks[pkg] ?: return
        busy = true
        // Inside this block, handleInstallStatus and other members this class lacks resolve on the
        // InstallStatusHandler instance that getChain returns.
        getChain(InstallStatusHandler::class.java).run {
            ensureChainThread()
            val pkg = task.pkgName
            Logger.debug(tag, ">>>>>: $pkg start")
            DownloadStorage.instance.updateStatus(pkg, LocalStatus.INSTALL_PROGRESS, 0f, PauseReason.UNKNOWN)
            // The start event's codes depend on the download type: AUTO_UPGRADE sends 10010/7017,
            // UPGRADE sends 10003/7020 and any other type sends 10003/7009.
            when (task.downloadType) {
                DownloadType.AUTO_UPGRADE -> {
                    InstallReporter.report(
                        "10010", "7017", task,
                        "更新", null
                    )
                }

                DownloadType.UPGRADE -> {
                    InstallReporter.report(
                        "10003", "7020", task,
                        "更新", null
                    )
                }

                else -> {
                    InstallReporter.report(
                        "10003", "7009", task,
                        "下载", null
                    )
                }
            }
            // If isPackageInstalled accepts this package and version code, nothing is written and
            // the task ends as INSTALL_SUCCESS.
            if (AppGlobals.isPackageInstalled(pkg, task.versionCode.toInt())) {
                Logger.error(tag, "-----: $pkg already exist")
                handleInstallStatus(
                    task, InstallResult.INSTALL_SUCCESS, 0
                )
            } else {
                // The self-update toast is posted only when the package is this app itself and at
                // least one activity is tracked; the install goes on either way.
                if (AppGlobals.activities.isNotEmpty()
                    && pkg == AppGlobals.getContext().packageName
                ) {
                    ThreadPools.postToMainThread(SelfUpdateToastTask.instance)
                }
                val appStoreDao = AppStoreDatabase.getInstance()
                // 检查 App 详情信息
                val detail = appStoreDao.resourceDao().getById(task.appId)
                if (detail == null) {
                    handleInstallStatus(
                        task, InstallResult.RESOURCE_UNAVAILABLE, 0
                    )
                } else {
                    //检查下载信息
                    val info = appStoreDao.getDownloadInfoDao().findByVerId(task.versionId)
                    // The return leaves processNext, because run is inline, and the task ends as
                    // DOWNLOAD_INFO_UNAVAILABLE.
                    if (info == null) {
                        handleInstallStatus(task, InstallResult.DOWNLOAD_INFO_UNAVAILABLE, 0)
                        return
                    }
                    // 检查 MD5
                    val dir = File(AppGlobals.getContext().cacheDir.absolutePath + "/ok_download_cache").apply {
                        // If a plain file sits where the cache directory should be, it is deleted
                        // and a directory is made instead.
                        if (!exists()) {
                            mkdirs()
                        } else if (isFile) {
                            delete()
                            mkdirs()
                        }
                    }
                    val file = File(dir, md5Hex(pkg))
                    // Hashes the file in 8192-byte chunks. A read error gives a null digest to
                    // toHex, and a missing file is not hashed.
                    val currentMd5 = if (file.exists() && file.isFile) {
                        (try {
                            file.inputStream().use {
                                val mdDigest = MessageDigest.getInstance("MD5")
                                val buf = ByteArray(8192)
                                do {
                                    val length = it.read(buf)
                                    if (length == -1) {
                                        break
                                    } else {
                                        mdDigest.update(buf, 0, length)
                                    }
                                } while (true)
                                mdDigest.digest()
                            }
                        } catch (ignore: Exception) {
                            null
                        }).let { toHex(it) }
                    } else {
                        ""
                    }
                    if (currentMd5 != info.md5) {
                        Logger.warn(tag, "-----: $pkg md5 not match: current = $currentMd5, target =${info.md5}")
                        handleInstallStatus(task, InstallResult.MD5_NOT_MATCH, 0)
                    } else {
                        // From here, startTime, currentTask, timeoutMsg, wakeLock and postMessage
                        // belong to SystemInstallLink, the innermost receiver. The file is found
                        // again by the same md5Hex name.
                        getChain(SystemInstallLink::class.java).run {
                            ensureChainThread()
                            val dir =
                                File(AppGlobals.getContext().cacheDir.absolutePath
                                    + "/ok_download_cache").apply {
                                    if (!exists()) {
                                        mkdirs()
                                    } else if (isFile) {
                                        delete()
                                        mkdirs()
                                    }
                                }
                            val file = File(dir, md5Hex(task.pkgName))
                            try {
                                val packageInstaller = AppGlobals.getPackageManager().packageInstaller
                                val params = PackageInstaller.SessionParams(
                                    PackageInstaller.SessionParams.MODE_FULL_INSTALL
                                )
                                params.setAppPackageName(pkg)
                                val sessionId = packageInstaller.createSession(params)
                                // Any failure while writing or committing abandons the session and
                                // rethrows, so the outer catch reports SERVICE_UNAVAILABLE.
                                try {
                                packageInstaller.openSession(sessionId).use { session ->
                                    session.openWrite(pkg, 0, -1).use { os ->
                                        file.inputStream().use { `is` ->
                                            val buffer = ByteArray(8192)
                                            var len: Int
                                            while (`is`.read(buffer).also { len = it } != -1) {
                                                os.write(buffer, 0, len)
                                            }
                                        }
                                        session.fsync(os)
                                    }
                                    // The commit result arrives as this broadcast, which
                                    // SystemInstallLink's receiver handles. Using sessionId as the
                                    // request code gives each session its own PendingIntent, and
                                    // FLAG_MUTABLE lets the installer add its status extras.
                                    val intent = Intent("com.heytap.wearable.themestore.installed")
                                    intent.setPackage("com.heytap.wearable.market")
                                    session.commit(
                                        PendingIntent.getBroadcast(
                                            AppGlobals.getContext(), sessionId, intent, PendingIntent.FLAG_MUTABLE
                                        ).intentSender
                                    )
                                }
                                } catch (e: Exception) {
                                    packageInstaller.abandonSession(sessionId)
                                    throw e
                                }
                                Logger.info(tag, "-----: $pkg install start")
                                startTime = System.currentTimeMillis()
                                currentTask = task
                                // If no result arrives within 45 seconds, SystemInstallLink's
                                // timeout handling decides the outcome. The wake lock is held for
                                // the same 45 seconds.
                                postMessage(timeoutMsg, task, 45 * 1000L)
                                wakeLock = IdHelper.renewWakeLock(wakeLock,
                                    "appStore:install").apply { acquire(45 * 1000L) }
                            } catch (e: Exception) {
                                // Errors from creating the session, or rethrown from the commit,
                                // are logged with their type and message.
                                Logger.warn(tag, "-----: $pkg error:" + "[" + e::class.java.typeName
                                    + ", " + e.message + "]")
                                getChain(InstallStatusHandler::class.java).handleInstallStatus(
                                    task, InstallResult.SERVICE_UNAVAILABLE, 0
                                )
                            }
                        }
                    }
                }
            }
        }
    }
}
