package app.install2;

import android.app.PendingIntent;
import android.content.Intent;

import com.heytap.wearable.market.R;

import app.download.DownloadTask;
import app.download2.DownloadManager;
import app.download3.DownloadStorage;
import app.download3.TaskNotifier;
import app.install.InstallResult;
import app.lifecycle.AppGlobals;
import app.settings.InstallNotificationChannel;
import log.Logger;
import model.DownloadType;
import model.LocalStatus;
import model.PauseReason;
import stats.InstallReporter;

import java.io.File;

/**
 * Applies an install outcome to storage, notifications and reports, then releases the install
 * queue.
 */
public final class InstallStatusHandler extends InstallChain {
    public static final int FLAG_NONE = 0;

    /**
     * When bit 4 of defaultsMask is set, the passed errorCode is ignored and 0 is used.
     */
    public static void handleInstallStatus(InstallStatusHandler receiver, DownloadTask downloadTask, InstallResult installResult, int errorCode, int defaultsMask) {
        if ((defaultsMask & 4) != 0) {
            errorCode = 0;
        }
        receiver.handleInstallStatus(downloadTask, installResult, errorCode);
    }

    public final void handleInstallStatus(DownloadTask task, InstallResult status, int errorCode) {
        l4.c_2 removedTask;
        // Must run on the chain thread, because the queue fields changed at the end are not
        // locked.
        ensureChainThread();
        String pkg = task.pkgName;
        Logger.d(this.tag, "-----: " + pkg + " install " + status);
        // Update the stored task and drop the downloaded file where the install is over
        switch (status.ordinal()) {
            // Each removing branch does the same steps: drop the stored record with a reason,
            // rebuild the download task, call l(), drop its e key, and delete the file y.a inside
            // A. The file is skipped when its name is null. A failed delete is not checked.
            case 1:
            case 3:
                DownloadStorage.instance.removeTaskByPkg(pkg, PauseReason.DELETE_INSTALL_FAIL);
                l4.c_2 failedTask = DownloadManager.DownloadHolder.INSTANCE.createTask(task);
                failedTask.l();
                l4.d_2.a().c.remove(failedTask.e);
                String failedFile = failedTask.y.a;
                if (failedFile != null) {
                    new File(failedTask.A, failedFile).delete();
                    break;
                }
                break;
            // Ordinal 2 keeps the task and its file, marked INSTALL_FAIL with
            // INSTALL_SERVICE_UNAVAILABLE. It also gets no notification below.
            case 2:
                DownloadStorage.updateStatusDefaults(DownloadStorage.instance, pkg, LocalStatus.INSTALL_FAIL, 0.0f, PauseReason.INSTALL_SERVICE_UNAVAILABLE, 4);
                break;
            case 4:
            default:
                DownloadStorage.instance.removeTaskByPkg(pkg, PauseReason.DELETE_INSTALL_FAIL);
                l4.c_2 otherTask = DownloadManager.DownloadHolder.INSTANCE.createTask(task);
                otherTask.l();
                l4.d_2.a().c.remove(otherTask.e);
                String otherFile = otherTask.y.a;
                if (otherFile != null) {
                    new File(otherTask.A, otherFile).delete();
                    break;
                }
                break;
            case 5:
                // Ordinal 5 is the only branch removed with DELETE_INSTALL_SUCCESS, and it matches
                // the success notification below.
                DownloadStorage.instance.removeTaskByPkg(pkg, PauseReason.DELETE_INSTALL_SUCCESS);
                l4.c_2 installedTask = DownloadManager.DownloadHolder.INSTANCE.createTask(task);
                installedTask.l();
                l4.d_2.a().c.remove(installedTask.e);
                String installedFile = installedTask.y.a;
                if (installedFile != null) {
                    new File(installedTask.A, installedFile).delete();
                    break;
                }
                break;
            case 6:
                // For ordinal 6, errorCode selects the removal reason. Only code 6 keeps the task,
                // marked INSTALL_NOT_STORAGE.
                switch (errorCode) {
                    case 4:
                        DownloadStorage.instance.removeTaskByPkg(pkg, PauseReason.DELETE_INSTALL_INVALID);
                        l4.c_2 invalidTask = DownloadManager.DownloadHolder.INSTANCE.createTask(task);
                        invalidTask.l();
                        l4.d_2.a().c.remove(invalidTask.e);
                        String invalidFile = invalidTask.y.a;
                        if (invalidFile != null) {
                            new File(invalidTask.A, invalidFile).delete();
                            break;
                        }
                        break;
                    case 5:
                        DownloadStorage.instance.removeTaskByPkg(pkg, PauseReason.DELETE_INSTALL_CONFLICT);
                        removedTask = DownloadManager.DownloadHolder.INSTANCE.createTask(task);
                        removedTask.l();
                        l4.d_2.a().c.remove(removedTask.e);
                        String conflictFile = removedTask.y.a;
                        if (conflictFile != null) {
                            new File(removedTask.A, conflictFile).delete();
                            break;
                        }
                        break;
                    case 6:
                        DownloadStorage.updateStatusDefaults(DownloadStorage.instance, pkg, LocalStatus.INSTALL_FAIL, 0.0f, PauseReason.INSTALL_NOT_STORAGE, 4);
                        break;
                    case 7:
                        DownloadStorage.instance.removeTaskByPkg(pkg, PauseReason.DELETE_INSTALL_INCOMPATIBLE);
                        removedTask = DownloadManager.DownloadHolder.INSTANCE.createTask(task);
                        removedTask.l();
                        l4.d_2.a().c.remove(removedTask.e);
                        String incompatibleFile = removedTask.y.a;
                        if (incompatibleFile != null) {
                            new File(removedTask.A, incompatibleFile).delete();
                            break;
                        }
                        break;
                    default:
                        DownloadStorage.instance.removeTaskByPkg(pkg, PauseReason.DELETE_INSTALL_FAIL);
                        l4.c_2 rejectedTask = DownloadManager.DownloadHolder.INSTANCE.createTask(task);
                        rejectedTask.l();
                        l4.d_2.a().c.remove(rejectedTask.e);
                        String rejectedFile = rejectedTask.y.a;
                        if (rejectedFile != null) {
                            new File(rejectedTask.A, rejectedFile).delete();
                            break;
                        }
                        break;
                }
                break;
            case 7:
                DownloadStorage.instance.removeTaskByPkg(pkg, PauseReason.DELETE_INSTALL_FAIL);
                l4.c_2 finishedTask = DownloadManager.DownloadHolder.INSTANCE.createTask(task);
                finishedTask.l();
                l4.d_2.a().c.remove(finishedTask.e);
                String finishedFile = finishedTask.y.a;
                if (finishedFile != null) {
                    new File(finishedTask.A, finishedFile).delete();
                    break;
                }
                break;
            case 8:
                DownloadStorage.instance.removeTaskByPkg(pkg, PauseReason.DELETE_INSTALL_FAIL);
                l4.c_2 endedTask = DownloadManager.DownloadHolder.INSTANCE.createTask(task);
                endedTask.l();
                l4.d_2.a().c.remove(endedTask.e);
                String endedFile = endedTask.y.a;
                if (endedFile != null) {
                    new File(endedTask.A, endedFile).delete();
                    break;
                }
                break;
        }
        int notifyOrdinal = status.ordinal();
        if (notifyOrdinal == 5) {
            // The retail demo app gets a notification of its own
            boolean retailDemo = "com.heytap.wearable.retaildemo".equals(task.pkgName);
            // The retail demo app uses its task id, cast to int, which truncates a long id. All
            // other apps share one id.
            int notificationId = retailDemo ? (int) task.id : InstallNotificationChannel.sharedId;
            Intent launchIntent = AppGlobals.getPackageManager().getLaunchIntentForPackage(task.pkgName);
            if (launchIntent != null) {
                launchIntent.setPackage(null);
                // 268435456 is FLAG_ACTIVITY_NEW_TASK, which is needed to start an activity from a
                // non-activity context.
                launchIntent.addFlags(268435456);
            }
            // Without a launch intent, the notification has neither a content intent nor an action
            // label. 134217728 is FLAG_UPDATE_CURRENT.
            PendingIntent contentIntent = launchIntent == null ? null
                    : PendingIntent.getActivity(AppGlobals.getContext(), notificationId, launchIntent, 134217728);
            // Update tasks get the update text whether or not they are the retail demo app.
            String content = task.type.isUpdate() ? AppGlobals.formatString(R.string.hmk_notification_update_success, task.appName)
                    : AppGlobals.formatString(retailDemo ? R.string.hmk_notify_sale_mode_app_install_success
                    : R.string.hmk_notify_one_app_install_success, task.appName);
            String action = contentIntent != null
                    ? retailDemo ? AppGlobals.getString(R.string.hmk_notify_sale_mode_install_success)
                    : AppGlobals.getString(R.string.hmk_notify_install_success) : null;
            InstallNotificationChannel.show(InstallNotificationChannel.instance, notificationId, content, action, contentIntent, false, 16);
        } else if (notifyOrdinal == 6) {
            if (errorCode == 4) {
                TaskNotifier.notifyRedownload((int) task.id, task, AppGlobals.formatString(R.string.hmk_notify_install_fail_1, task.appName),
                        AppGlobals.getString(R.string.hmk_notify_redownload));
            } else if (errorCode == 6) {
                TaskNotifier.notifyNoStorage(task);
            } else if (errorCode == 7) {
                // Auto-upgrade tasks get no notification for errorCode 7. Other tasks get one that
                // opens the system app manager.
                if (task.type != DownloadType.AUTO_UPGRADE) {
                    int notificationId = (int) task.id;
                    Intent intent = new Intent("android.settings.application.MANAGER");
                    intent.setPackage("com.android.settings");
                    PendingIntent activity = PendingIntent.getActivity(AppGlobals.getContext(), notificationId, intent, 134217728);
                    InstallNotificationChannel.show(InstallNotificationChannel.instance, notificationId,
                            AppGlobals.formatString(R.string.hmk_notify_install_fail_3, task.appName),
                            AppGlobals.getString(R.string.hmk_notify_uninstall), activity, false, 16);
                }
            } else {
                TaskNotifier.notifyInstallFailed(task);
            }
        } else if (notifyOrdinal != 2) {
            TaskNotifier.notifyInstallFailed(task);
        }
        InstallReporter reporter = InstallReporter.instance;
        int typeOrdinal = task.type.ordinal();
        // Only INSTALL_SUCCESS counts as a success. Every other status, including ordinal 2, is
        // reported with the failure event ids.
        if (status == InstallResult.INSTALL_SUCCESS) {
            // Type ordinals 1 and 2 share one label and all others use the second label. Ordinal 2
            // reports under 10010, and the rest under 10003.
            if (typeOrdinal == 1) {
                reporter.report("10003", "7021", task, "\u66f4\u65b0", null);
            } else if (typeOrdinal == 2) {
                reporter.report("10010", "7018", task, "\u66f4\u65b0", null);
            } else {
                reporter.report("10003", "7010", task, "\u4e0b\u8f7d", null);
            }
        } else {
            if (typeOrdinal == 1) {
                reporter.report("10003", "7022", task, "\u66f4\u65b0", null);
            } else if (typeOrdinal == 2) {
                reporter.report("10010", "7019", task, "\u66f4\u65b0", null);
            } else {
                reporter.report("10003", "7011", task, "\u4e0b\u8f7d", null);
            }
        }
        Logger.d(this.tag, "<<<<<: " + pkg + " end");
        // Release the queue and move on to the next pending install
        InstallQueueLink chain = getChain(InstallQueueLink.class);
        chain.ensureChainThread();
        // busy must be false before processNext runs, or the next install would not start.
        chain.busy = false;
        // The head key leaves both taskQueue and pendingTasks so they stay in step. On an empty
        // queue poll returns null, and processNext still runs.
        String key = chain.taskQueue.poll();
        if (key != null) {
            chain.pendingTasks.remove(key);
        }
        chain.processNext();
    }
}
