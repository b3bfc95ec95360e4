/*
 * Runs upgrade work on an IntentService worker thread as a foreground service, one task per
 * intent, picked by the integer extra "keyTask". Tasks 1, 2, 3 and 5 first check that privacy is
 * granted, then run an Rx chain that wraps UpgradeFetchCallable and passes the result through a
 * mapper and a flat-mapper. Tasks 1 and 3 may then post an upgrade notification, task 2 dispatches
 * every stored upgrade to LoaderHelper, and task 5 replies with a protobuf message through
 * MessageSender. Task 4 only stamps a stored record with the current time.
 */
package com.heytap.wearable.market.component.service

import android.app.IntentService
import android.app.NotificationManager
import android.app.PendingIntent
import android.content.Intent

import io.reactivex.Observable.fromCallable as QueryBuilder

import com.heytap.wearable.market.R
import com.heytap.wearable.market.component.activity.upgrade.UpgradeActivity
import com.heytap.wearable.market.data.db.AppStoreDatabase
import com.heytap.wearable.market.data.proto.Proto
import com.heytap.wearable.market.statistics.StatisticsInfo

import com.oplus.wearable.oaf.MessageSender

import app.lifecycle.AppGlobals
import app.download.DataRecord
import app.download.UpgradeDialog
import app.loader.LoaderHelper
import app.settings.AppSettings
import app.settings.InstallNotificationChannel
import app.card.StaleRecordPredicate.instance as FindResultMapper
import remote.UpgradeFetchCallable
import app.card.UpgradeDialogHelper
import app.card.StaleEntryFilter.INSTANCE as FetchResultMapper
import repository.RefreshFlatMapper
import repository.UpgradeItemFlatMapper
import app.card.UpgradeModelFactory
import app.network.StatisticsActivity

import app.model.DataType
import app.log.Logger

import java.util.concurrent.Callable

/**
 * Runs upgrade checks, automatic upgrades, upgrade record cleanup and upgrade sync requests.
 */
class UpgradeTaskService : IntentService("UpgradeTaskService") {
    companion object {
        @JvmStatic
        fun startUpdateAll() {
            val intent = Intent(AppGlobals.getContext(), UpgradeTaskService::class.java)
            // Task code 1 selects the branch in onHandleIntent that checks for upgrades and may
            // post a notification.
            intent.putExtra("keyTask", 1)
            Logger.d("UpgradeTaskService", "startForegroundService updateAll")
            // Started with startForegroundService, so the service must call startForeground soon
            // after starting, which onCreate and onStartCommand both do.
            AppGlobals.getContext().startForegroundService(intent)
        }
    }

    override fun onCreate() {
        super.onCreate()
        Logger.d("UpgradeTaskService", "onCreate")
        val notification = InstallNotificationChannel.createNotification()
            .build()
        // Moves the service to the foreground as soon as it is created, using the install
        // channel's notification.
        startForeground(InstallNotificationChannel.FOREGROUND_ID, notification)
    }

    override fun onDestroy() {
        super.onDestroy()
        Logger.d("UpgradeTaskService", "onDestroy")
    }

    override fun onHandleIntent(intent: Intent?) {
        // The system can deliver a null intent, and such an intent carries no task, so nothing
        // runs.
        if (intent == null) {
            return
        }
        // A missing or unknown "keyTask" reads as 0 and falls into the empty else branch.
        when (intent.getIntExtra("keyTask", 0)) {
            1 -> {
                if (AppSettings.INSTANCE.isPrivacyGranted()) {
                    Logger.d("UpgradeTaskService", "updateAllTask")
                    try {
                        // Waits five seconds before fetching; an interrupt during the wait is
                        // ignored and the task goes on.
                        Thread.sleep(5 * 1000L)
                    } catch (e: Exception) {
                    }
                    // There is no subscribeOn, so the callable and the map run during subscribe()
                    // on this worker thread. Any error becomes the item true, so the flat-mapper
                    // still runs.
                    QueryBuilder(UpgradeFetchCallable)
                        .map(FetchResultMapper)
                        .onErrorReturnItem(true)
                        .flatMap(RefreshFlatMapper())
                        .subscribe()
                    // Runs after the chain has been subscribed, and only posts a notification if
                    // showUpgradeNotification's checks pass.
                    showUpgradeNotification()
                }
            }
            2 -> {
                if (AppSettings.INSTANCE.isPrivacyGranted()) {
                    Logger.d("UpgradeTaskService", "updateAutoTask")
                    // Same fetch-and-refresh chain as task 1, but with no delay and no
                    // notification.
                    QueryBuilder(UpgradeFetchCallable)
                        .map(FetchResultMapper)
                        .onErrorReturnItem(true)
                        .flatMap(RefreshFlatMapper())
                        .subscribe()
                    (AppGlobals.getSystemService("notification") as NotificationManager)
                        .cancel(InstallNotificationChannel.NOTIFICATION_ID)
                    // Builds a model for each stored upgrade with false as the second argument,
                    // then hands each one to LoaderHelper.dispatchAction, one call per row.
                    AppStoreDatabase
                        .getInstance()
                        .getUpgradeResourceDao()
                        .listAll()
                        .map { UpgradeModelFactory.instance.buildUpgradeModel(it, false) }
                        .forEach { LoaderHelper.instance.dispatchAction(null, it, null, false, true) }
                }
            }
            3 -> {
                // The version code defaults to 0 when the extra is missing; the package name has
                // no default, and the task is skipped without one.
                val pkgName = intent.getStringExtra("keyPkgName")
                val verCode = intent.getLongExtra("keyVersionCode", 0L)
                if (pkgName != null && AppSettings.INSTANCE.isPrivacyGranted()) {
                    Logger.d("UpgradeTaskService", "updateTask")
                    // Uses FindResultMapper in place of FetchResultMapper, and flat-maps with an
                    // UpgradeItemFlatMapper built for the given package and version code.
                    QueryBuilder(UpgradeFetchCallable)
                        .map(FindResultMapper)
                        .onErrorReturnItem(true)
                        .flatMap(UpgradeItemFlatMapper(pkgName, verCode, 0))
                        .subscribe()
                    showUpgradeNotification()
                }
            }
            4 -> {
                val pkgName = intent.getStringExtra("keyPkgName")
                if (pkgName != null) {
                    Logger.d("UpgradeTaskService", "deleteTask")
                    // Sets the stored time for this package to now; privacy consent is not checked
                    // for this task.
                    AppStoreDatabase
                        .getInstance()
                        .getUpgradeDialogDao()
                        .updateTime(pkgName, System.currentTimeMillis())
                }
            }
            5 -> {
                val anchor = intent.getStringExtra("keyAnchor")
                Logger.d("UpgradeTaskService", "updateSync")
                // A reply is always built and sent, whether or not privacy is granted. Only the
                // body changes: code 0 with the upgrade count, or code 1 with no count.
                val commandMsg =
                    if (AppSettings.INSTANCE.isPrivacyGranted()) {
                        // 更新详情
                        QueryBuilder(UpgradeFetchCallable)
                            .map(FetchResultMapper)
                            .onErrorReturnItem(true)
                            .flatMap(RefreshFlatMapper())
                            .subscribe()
                        // The count is read after subscribe() returns, so it reflects whatever
                        // rows the chain has written by then.
                        val count = AppStoreDatabase.getInstance().getUpgradeResourceDao().count()
                        // Command id 4 and protocol version 1 go in the header, and the header
                        // echoes the anchor from the request.
                        Proto.AppCommandMsg.newBuilder()
                            .setHeader(
                                Proto.MsgHeader.newBuilder()
                                    .setActionAnchor(anchor)
                                    .setCommandId(4)
                                    .setProtocolVersion(1)
                                    .build()
                            )
                            .setBody(
                                Proto.MsgBody.newBuilder()
                                    .setUpdateAppInfo(
                                        Proto.UpdateAppInfo.newBuilder()
                                            .setCode(0)
                                            .setNewAppCount(count)
                                            .build()
                                    )
                                    .build()
                            )
                            .build()
                    } else {
                        // 未授权隐私
                        Proto.AppCommandMsg.newBuilder()
                            .setHeader(
                                Proto.MsgHeader.newBuilder()
                                    .setActionAnchor(anchor)
                                    .setCommandId(4)
                                    .setProtocolVersion(1)
                                    .build()
                            )
                            .setBody(
                                Proto.MsgBody.newBuilder()
                                    .setUpdateAppInfo(Proto.UpdateAppInfo.newBuilder().setCode(1).build())
                                    .build()
                            )
                            .build()
                    }
                // The header's command id, 4, is passed back as the send key.
                MessageSender.send(commandMsg.header.commandId, commandMsg)
            }
            else -> {
            }
        }
    }

    override fun onStartCommand(intent: Intent?, flags: Int, startId: Int): Int {
        Logger.d("UpgradeTaskService", "onStartCommand")
        val notification = InstallNotificationChannel.createNotification()
            .build()
        // Repeats the foreground call on every start so that each startForegroundService request
        // is matched by a startForeground call.
        startForeground(InstallNotificationChannel.FOREGROUND_ID, notification)
        return super.onStartCommand(intent, flags, startId)
    }

    override fun onTaskRemoved(rootIntent: Intent?) {
        super.onTaskRemoved(rootIntent)
        Logger.d("UpgradeTaskService", "onTaskRemoved")
    }

    /**
     * Show upgrade notification if necessary.
     */
    fun showUpgradeNotification() {
        // A record counts only if its updateTime is within 14,400,000 ms (four hours) of now.
        // Math.abs also lets through a record stamped up to four hours in the future.
        val dialogRecord = UpgradeDialogHelper.database.dataRecordDao().findByType(DataType.UPGRADE_DIALOG)
            ?.takeIf { Math.abs(System.currentTimeMillis() - it.updateTime) <= 14400000L }
        if (dialogRecord == null) { // no upgrade dialog record within the last four hours
            // Reached only when no recent dialog record exists; findById is called with the
            // current time as its argument.
            val notice = AppStoreDatabase
                .getInstance()
                .getUpgradeDialogResourceDao()
                .findById(System.currentTimeMillis())
            // With no record found, nothing is shown and nothing is stored.
            if (notice != null) {
                val upgrades = AppStoreDatabase.getInstance().getUpgradeResourceDao().listAll()
                val info = StatisticsInfo.`copyWith$default`(StatisticsInfo.DEFAULT, 3, 0, 50, 0, 0, 0, 0, 0, 0, 0, 0, 0, 4090)
                val intent = StatisticsActivity.newIntent(
                    AppGlobals.getContext(),
                    UpgradeActivity::class.java,
                    info
                )
                // Uses NOTIFICATION_ID as the request code and FLAG_UPDATE_CURRENT, so a later
                // call reuses the same PendingIntent and updates its extras. FLAG_IMMUTABLE is
                // required for apps targeting Android 12 and above.
                val pendingIntent = PendingIntent.getActivity(
                    AppGlobals.getContext(),
                    InstallNotificationChannel.NOTIFICATION_ID,
                    intent,
                    PendingIntent.FLAG_UPDATE_CURRENT or PendingIntent.FLAG_IMMUTABLE
                )
                // With 0 or 1 stored upgrades only the notice's app name is shown; with 3 stored
                // upgrades the plural string gets the app name and the count 3.
                val content = if (upgrades.size <= 1) {
                    AppGlobals.formatString(R.string.hmk_notify_app_update, notice.appName)
                } else {
                    AppGlobals.formatString(R.string.hmk_notify_more_app_update, notice.appName, upgrades.size)
                }
                // Posted under the same NOTIFICATION_ID that task 2 cancels, so an automatic
                // upgrade removes this notice.
                InstallNotificationChannel.showNotification(
                    InstallNotificationChannel.NOTIFICATION_ID,
                    content,
                    AppGlobals.getString(R.string.hmk_install_state_open),
                    pendingIntent
                )
                Logger.info("UpgradeTaskService", content)
                val database = AppStoreDatabase.getInstance()
                // Remember the notified upgrades and the time of this upgrade notice
                database.runInTransaction(Callable<Long> {
                    val recordDao = database.getUpgradeDialogDao()
                    for (upgrade in upgrades) {
                        // updateVersionCode returns the number of rows it changed. A result of 0
                        // means the package has no row yet, so a new one is inserted, giving an
                        // upsert for each package.
                        if (recordDao.updateVersionCode(upgrade.pkgName, upgrade.verCode) == 0) {
                            recordDao.insert(UpgradeDialog(upgrade.pkgName, upgrade.verCode, 0, 4))
                        }
                    }
                    // Writes the UPGRADE_DIALOG record that the four-hour check above reads back.
                    UpgradeDialogHelper.database.dataRecordDao().insert(DataRecord(DataType.UPGRADE_DIALOG, 0, 0, 0, null, null, null, 0, 0xFE))
                })
            }
        }
    }
}
