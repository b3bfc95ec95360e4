/*
 * Handles the stage after a successful system install, started from SystemInstallLink. When a
 * package-end message is expected, it waits up to 10 seconds for one that matches currentTask,
 * then reports INSTALL_SUCCESS 2500 ms later. A timeout also counts as success, and without that
 * message the task succeeds at once.
 */
package app.install2

import android.os.Message
import android.os.PowerManager
import app.download.DownloadTask
import app.ids.IdHelper
import app.install.InstallResult
import app.log.Logger

class PackageInstallLink : InstallChain() {
    val packageEndMsg = nextId()
    val timeoutMsg = nextId()
    val delayedSuccessMsg = nextId()
    var currentTask: DownloadTask? = null
    var startTime = 0L
    var wakeLock: PowerManager.WakeLock? = null

    override fun handleMessage(msg: Message): Boolean {
        when (msg.what) {
            packageEndMsg -> {
                val pkg = msg.obj as String
                val task = currentTask
                // A package-end for another package, or one that arrives with no task waiting, is
                // ignored and the timeout stays armed.
                if (task != null && pkg == task.pkgName) {
                    val duration = System.currentTimeMillis() - startTime
                    Logger.info(tag, "-----: $pkg package end(${duration}ms)")
                    currentTask = null
                    releaseWakeLock()
                    handler.removeMessages(timeoutMsg)
                    // Success is reported 2500 ms later, not now, and a fresh 10-second wake lock
                    // covers that wait until delayedSuccessMsg releases it.
                    postMessage(delayedSuccessMsg, task, 2500)
                    wakeLock = IdHelper.renewWakeLock(wakeLock, "appStore:package-installer").apply {
                        acquire(10 * 1000L)
                    }
                }
            }

            timeoutMsg -> {
                val task = msg.obj as DownloadTask
                // The identity check drops a timeout left from an earlier task. Ten seconds
                // without a package-end still ends as INSTALL_SUCCESS.
                if (task === currentTask) {
                    val pkg = task.pkgName
                    val duration = System.currentTimeMillis() - startTime
                    Logger.info(tag, "-----: $pkg package end timeout(${duration}ms)")
                    currentTask = null
                    releaseWakeLock()
                    getChain(InstallStatusHandler::class.java).handleInstallStatus(
                        task, InstallResult.INSTALL_SUCCESS, 0
                    )
                }
            }

            delayedSuccessMsg -> {
                val task = msg.obj as DownloadTask
                releaseWakeLock()
                getChain(InstallStatusHandler::class.java).handleInstallStatus(
                    task, InstallResult.INSTALL_SUCCESS, 0
                )
            }

            else -> {
                return false
            }
        }
        return true
    }

    fun releaseWakeLock() {
        wakeLock?.release()
    }

    /**
     * Must run on the chain looper, because it sets currentTask and arms the timeout on this
     * link's handler.
     */
    fun startInstall(task: DownloadTask, hasPackageEndBroadcast: Boolean) {
        ensureChainThread()
        val pkg = task.pkgName
        if (hasPackageEndBroadcast) {
            Logger.info(tag, "-----: $pkg package start")
            startTime = System.currentTimeMillis()
            currentTask = task
            postMessage(timeoutMsg, task, 10 * 1000L)
            wakeLock = IdHelper.renewWakeLock(wakeLock, "appStore:package-installer").apply {
                acquire(10 * 1000L)
            }
        } else {
            getChain(InstallStatusHandler::class.java).handleInstallStatus(
                task, InstallResult.INSTALL_SUCCESS, 0
            )
        }
    }
}
