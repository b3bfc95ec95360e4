/*
 * Turns the PackageInstaller commit result into the next step. A receiver registered at
 * construction forwards each result broadcast to the chain thread as installEndMsg.
 * InstallQueueLink sets currentTask, startTime, the 45-second timeout and the wake lock when it
 * commits. Whichever comes first, the result or the timeout, clears currentTask, so the later one
 * no longer matches.
 */
package app.install2

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.content.pm.PackageInstaller
import android.os.Build
import android.os.Message
import android.os.PowerManager
import app.download.DownloadTask
import app.install.InstallResult
import app.lifecycle.AppGlobals
import app.log.Logger

class SystemInstallLink : InstallChain() {
    val installEndMsg = nextId()
    val timeoutMsg = nextId()
    var currentTask: DownloadTask? = null
    var startTime = 0L

    var wakeLock: PowerManager.WakeLock? = null

    init {
        val receiver = object : BroadcastReceiver() {
            override fun onReceive(context: Context, intent: Intent?) {
                // This runs outside the chain thread, so it only reads the extras and forwards
                // them, with the status in arg1 and the package in obj. A missing status reads as
                // 0.
                if (intent == null || intent.action != "com.heytap.wearable.themestore.installed") return
                val pkg = intent.getStringExtra(PackageInstaller.EXTRA_PACKAGE_NAME) ?: return
                val status = intent.getIntExtra(PackageInstaller.EXTRA_STATUS, 0)
                val statusMessage = intent.getStringExtra(PackageInstaller.EXTRA_STATUS_MESSAGE)
                Logger.debug(tag, "-----: $pkg system install $status $statusMessage")
                handler.sendMessage(
                    handler.obtainMessage(
                        installEndMsg, status, 0, pkg
                    )
                )
            }
        }
        val filter = IntentFilter("com.heytap.wearable.themestore.installed")
        // From Android 13 the receiver must declare whether it is exported; here it is registered
        // as not exported.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            AppGlobals.getContext().registerReceiver(receiver, filter, Context.RECEIVER_NOT_EXPORTED)
        } else {
            AppGlobals.getContext().registerReceiver(receiver, filter)
        }
    }

    override fun handleMessage(msg: Message): Boolean {
        when (msg.what) {
            installEndMsg -> {
                val pkg = msg.obj as String
                val code = msg.arg1
                val task = currentTask
                if (task != null && pkg == task.pkgName) {
                    val duration = System.currentTimeMillis() - startTime
                    Logger.info(tag, "-----: $pkg install end(${duration}ms)")
                    currentTask = null
                    wakeLock?.release()
                    handler.removeMessages(timeoutMsg)
                    // 0 is PackageInstaller.STATUS_SUCCESS, which starts the package-end stage.
                    // Any other code, for example -1 for pending user action, is reported as
                    // INSTALL_ERROR with that code.
                    if (code == 0) {
                        getChain(PackageInstallLink::class.java).startInstall(task, true)
                    } else {
                        getChain(InstallStatusHandler::class.java).handleInstallStatus(
                            task, InstallResult.INSTALL_ERROR, code
                        )
                    }
                }
            }

            timeoutMsg -> {
                val task = msg.obj as DownloadTask
                if (task === currentTask) {
                    val pkg = task.pkgName
                    val duration = System.currentTimeMillis() - startTime
                    Logger.info(tag, "-----: $pkg install end timeout(${duration}ms)")
                    currentTask = null
                    wakeLock?.release()
                    // After 45 seconds with no result, a package that isPackageInstalled accepts
                    // counts as success at once, with no package-end wait; otherwise the task ends
                    // as SERVICE_UNAVAILABLE.
                    if (AppGlobals.isPackageInstalled(pkg, task.versionCode.toInt())) {
                        getChain(PackageInstallLink::class.java).startInstall(task, false)
                    } else {
                        getChain(InstallStatusHandler::class.java).handleInstallStatus(
                            task, InstallResult.SERVICE_UNAVAILABLE, 0
                        )
                    }
                }
            }

            else -> {
                return false
            }
        }
        return true
    }
}
