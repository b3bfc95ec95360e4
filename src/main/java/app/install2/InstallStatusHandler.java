/*
 * Finishes one reported install attempt for a download task, then hands control back to the
 * install queue. The instance handleInstallStatus first marks or removes the stored download
 * record according to the result ordinal and error code. When it removes a record, it also cancels
 * the rebuilt download, drops its saved breakpoint and deletes its file. It then posts a
 * notification and sends a report. Last, it clears the busy flag on the InstallQueueLink, drops
 * the head of that queue and starts the next pending install. The static overload can mask the
 * error code out before delegating.
 */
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
import app.model.DownloadType;
import app.model.LocalStatus;
import app.model.PauseReason;
import app.install.InstallReporter;

import com.liulishuo.okdownload.OkDownload;

import java.io.File;

public final class InstallStatusHandler extends InstallChain {
    public static final int FLAG_NONE = 0;

    /**
     * Static entry point that takes a flags mask. When bit 4 is set, the passed error code becomes
     * 0 before delegating. For example, mask 4 with error code 7 reaches the instance method as
     * code 0. A result with ordinal 6 then takes the default branches: the record is removed with
     * DELETE_INSTALL_FAIL and the generic install-failure notice is posted.
     */
    public static void handleInstallStatus(InstallStatusHandler receiver, DownloadTask downloadTask, InstallResult installResult, int errorCode, int defaultsMask) {
        if ((defaultsMask & 4) != 0) {
            errorCode = 0;
        }
        receiver.handleInstallStatus(downloadTask, installResult, errorCode);
    }

    public final void handleInstallStatus(DownloadTask task, InstallResult status, int errorCode) {
        com.liulishuo.okdownload.DownloadTask removedTask;
        // Checked before any stored record, file or queue state is touched; the queue link at the
        // end runs the same check on itself.
        ensureChainThread();
        String pkg = task.pkgName;
        Logger.d(getTag(), "-----: " + pkg + " install " + status);
        // Update the stored task and drop the downloaded file where the install is over
        switch (status.ordinal()) {
            // Each removing branch does the same steps: drop the stored record with a reason,
            // rebuild the download task, cancel it, drop its breakpoint, and delete its file inside
            // its parent folder. The file is skipped when its name is null. A failed delete is not
            // checked.
            case 1:
            // Ordinals 1 and 3 share the generic install-fail removal.
            case 3:
                DownloadStorage.instance.removeTaskByPkg(pkg, PauseReason.DELETE_INSTALL_FAIL);
                // createTask rebuilds the download-library task from the stored DownloadTask. Its
                // id, parent folder and file name are what the cancel and cleanup steps below act
                // on.
                com.liulishuo.okdownload.DownloadTask failedTask = DownloadManager.DownloadHolder.INSTANCE.createTask(task);
                failedTask.cancel();
                // Dropping the breakpoint after cancelling means a later task with this id finds
                // no saved progress that points at the file about to be deleted.
                OkDownload.with().breakpointStore().remove(failedTask.getId());
                String failedFile = failedTask.getFilename();
                if (failedFile != null) {
                    new File(failedTask.getParentFile(), failedFile).delete();
                    break;
                }
                break;
            case 2:
                // Ordinal 2 keeps the record and its file, marking it INSTALL_FAIL at progress 0
                // with INSTALL_SERVICE_UNAVAILABLE. The notification step below posts nothing for
                // this ordinal.
                DownloadStorage.updateStatusDefaults(DownloadStorage.instance, pkg, LocalStatus.INSTALL_FAIL, 0.0f, PauseReason.INSTALL_SERVICE_UNAVAILABLE, 4);
                break;
            // Ordinal 4 and any ordinal without its own label land here. Label order does not
            // affect matching, so ordinals 5 to 8 still reach their own cases below.
            case 4:
            default:
                DownloadStorage.instance.removeTaskByPkg(pkg, PauseReason.DELETE_INSTALL_FAIL);
                com.liulishuo.okdownload.DownloadTask otherTask = DownloadManager.DownloadHolder.INSTANCE.createTask(task);
                otherTask.cancel();
                OkDownload.with().breakpointStore().remove(otherTask.getId());
                String otherFile = otherTask.getFilename();
                if (otherFile != null) {
                    new File(otherTask.getParentFile(), otherFile).delete();
                    break;
                }
                break;
            case 5:
                // Ordinal 5 removes the record with the install-success reason and deletes the
                // package file, just as the failure branches do.
                DownloadStorage.instance.removeTaskByPkg(pkg, PauseReason.DELETE_INSTALL_SUCCESS);
                com.liulishuo.okdownload.DownloadTask installedTask = DownloadManager.DownloadHolder.INSTANCE.createTask(task);
                installedTask.cancel();
                OkDownload.with().breakpointStore().remove(installedTask.getId());
                String installedFile = installedTask.getFilename();
                if (installedFile != null) {
                    new File(installedTask.getParentFile(), installedFile).delete();
                    break;
                }
                break;
            case 6:
                // For ordinal 6 the error code picks the removal reason: 4 invalid, 5 conflict, 7
                // incompatible, and any other code generic fail. Code 6 instead keeps the record
                // as INSTALL_FAIL with INSTALL_NOT_STORAGE, so its file stays on disk.
                switch (errorCode) {
                    case 4:
                        DownloadStorage.instance.removeTaskByPkg(pkg, PauseReason.DELETE_INSTALL_INVALID);
                        com.liulishuo.okdownload.DownloadTask invalidTask = DownloadManager.DownloadHolder.INSTANCE.createTask(task);
                        invalidTask.cancel();
                        OkDownload.with().breakpointStore().remove(invalidTask.getId());
                        String invalidFile = invalidTask.getFilename();
                        if (invalidFile != null) {
                            new File(invalidTask.getParentFile(), invalidFile).delete();
                            break;
                        }
                        break;
                    case 5:
                        DownloadStorage.instance.removeTaskByPkg(pkg, PauseReason.DELETE_INSTALL_CONFLICT);
                        removedTask = DownloadManager.DownloadHolder.INSTANCE.createTask(task);
                        removedTask.cancel();
                        OkDownload.with().breakpointStore().remove(removedTask.getId());
                        String conflictFile = removedTask.getFilename();
                        if (conflictFile != null) {
                            new File(removedTask.getParentFile(), conflictFile).delete();
                            break;
                        }
                        break;
                    case 6:
                        DownloadStorage.updateStatusDefaults(DownloadStorage.instance, pkg, LocalStatus.INSTALL_FAIL, 0.0f, PauseReason.INSTALL_NOT_STORAGE, 4);
                        break;
                    case 7:
                        DownloadStorage.instance.removeTaskByPkg(pkg, PauseReason.DELETE_INSTALL_INCOMPATIBLE);
                        removedTask = DownloadManager.DownloadHolder.INSTANCE.createTask(task);
                        removedTask.cancel();
                        OkDownload.with().breakpointStore().remove(removedTask.getId());
                        String incompatibleFile = removedTask.getFilename();
                        if (incompatibleFile != null) {
                            new File(removedTask.getParentFile(), incompatibleFile).delete();
                            break;
                        }
                        break;
                    default:
                        DownloadStorage.instance.removeTaskByPkg(pkg, PauseReason.DELETE_INSTALL_FAIL);
                        com.liulishuo.okdownload.DownloadTask rejectedTask = DownloadManager.DownloadHolder.INSTANCE.createTask(task);
                        rejectedTask.cancel();
                        OkDownload.with().breakpointStore().remove(rejectedTask.getId());
                        String rejectedFile = rejectedTask.getFilename();
                        if (rejectedFile != null) {
                            new File(rejectedTask.getParentFile(), rejectedFile).delete();
                            break;
                        }
                        break;
                }
                break;
            case 7:
                // Ordinals 7 and 8 repeat the generic install-fail removal.
                DownloadStorage.instance.removeTaskByPkg(pkg, PauseReason.DELETE_INSTALL_FAIL);
                com.liulishuo.okdownload.DownloadTask finishedTask = DownloadManager.DownloadHolder.INSTANCE.createTask(task);
                finishedTask.cancel();
                OkDownload.with().breakpointStore().remove(finishedTask.getId());
                String finishedFile = finishedTask.getFilename();
                if (finishedFile != null) {
                    new File(finishedTask.getParentFile(), finishedFile).delete();
                    break;
                }
                break;
            case 8:
                DownloadStorage.instance.removeTaskByPkg(pkg, PauseReason.DELETE_INSTALL_FAIL);
                com.liulishuo.okdownload.DownloadTask endedTask = DownloadManager.DownloadHolder.INSTANCE.createTask(task);
                endedTask.cancel();
                OkDownload.with().breakpointStore().remove(endedTask.getId());
                String endedFile = endedTask.getFilename();
                if (endedFile != null) {
                    new File(endedTask.getParentFile(), endedFile).delete();
                    break;
                }
                break;
        }
        int notifyOrdinal = status.ordinal();
        // The notification step switches on the same ordinal again, after the record and file have
        // already been handled.
        if (notifyOrdinal == 5) {
            // The retail demo app gets a notification of its own
            boolean retailDemo = "com.heytap.wearable.retaildemo".equals(task.pkgName);
            // The retail demo uses the app id cast to int, while every other package reuses
            // InstallNotificationChannel.sharedId. The chosen id is also the PendingIntent request
            // code, so the demo's intent is kept apart from the shared one.
            int notificationId = retailDemo ? (int) task.appId : InstallNotificationChannel.sharedId;
            Intent launchIntent = AppGlobals.getPackageManager().getLaunchIntentForPackage(task.pkgName);
            if (launchIntent != null) {
                launchIntent.setPackage(null);
                launchIntent.addFlags(268435456);
            }
            // With no launch intent for the package, the notification has no content intent and,
            // below, no action text either.
            PendingIntent contentIntent = launchIntent == null ? null
                    : PendingIntent.getActivity(AppGlobals.getContext(), notificationId, launchIntent, 134217728 | PendingIntent.FLAG_IMMUTABLE);
            // Update downloads get the update-success text whatever the package. Otherwise the
            // retail demo and ordinary installs each get their own install-success string.
            String content = task.downloadType.isUpdate() ? AppGlobals.getFormattedString(R.string.hmk_notification_update_success, task.appName)
                    : AppGlobals.formatString(retailDemo ? R.string.hmk_notify_sale_mode_app_install_success
                    : R.string.hmk_notify_one_app_install_success, task.appName);
            String action = contentIntent != null
                    ? retailDemo ? AppGlobals.getString(R.string.hmk_notify_sale_mode_install_success)
                    : AppGlobals.getString(R.string.hmk_notify_install_success) : null;
            InstallNotificationChannel.show(InstallNotificationChannel.instance, notificationId, content, action, contentIntent, false, 16);
        } else if (notifyOrdinal == 6) {
            // For ordinal 6 the notice follows the error code. Code 4 offers a redownload action
            // under the app id, 6 posts the low-storage notice, 7 links to the application
            // manager, and any other code posts the generic failure notice.
            if (errorCode == 4) {
                TaskNotifier.postNotification((int) task.appId, task, AppGlobals.getFormattedString(R.string.hmk_notify_install_fail_1, task.appName),
                        AppGlobals.getString(R.string.hmk_notify_redownload));
            } else if (errorCode == 6) {
                TaskNotifier.notifyLowStorage(task);
            } else if (errorCode == 7) {
                // Incompatible installs from automatic upgrades post nothing. Other download types
                // get a notice that opens the settings package's application manager, under the
                // app id with the uninstall action text.
                if (task.downloadType != DownloadType.AUTO_UPGRADE) {
                    int notificationId = (int) task.appId;
                    Intent intent = new Intent("android.settings.application.MANAGER");
                    intent.setPackage("com.android.settings");
                    PendingIntent activity = PendingIntent.getActivity(AppGlobals.getContext(), notificationId, intent, 134217728 | PendingIntent.FLAG_IMMUTABLE);
                    InstallNotificationChannel.show(InstallNotificationChannel.instance, notificationId,
                            AppGlobals.formatString(R.string.hmk_notify_install_fail_3, task.appName),
                            AppGlobals.getString(R.string.hmk_notify_uninstall), activity, false, 16);
                }
            } else {
                TaskNotifier.notifyInstallFailed(task);
            }
        } else if (notifyOrdinal != 2) {
            // Any ordinal other than 2, 5 and 6 posts the generic failure notice; ordinal 2 posts
            // none.
            TaskNotifier.notifyInstallFailed(task);
        }
        InstallReporter reporter = InstallReporter.instance;
        // The report codes depend on success and on the download type ordinal. Types 1 and 2 share
        // one label string, type 2 under a separate first code, and every other type uses the
        // third pair. For example, a failed install of type ordinal 2 reports 10010 and 7019.
        int typeOrdinal = task.downloadType.ordinal();
        if (status == InstallResult.INSTALL_SUCCESS) {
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
        Logger.d(getTag(), "<<<<<: " + pkg + " end");
        // Release the queue and move on to the next pending install
        InstallQueueLink chain = getChain(InstallQueueLink.class);
        chain.ensureChainThread();
        // This runs only after the record, notification and report are done. Clearing busy,
        // polling the queue head and removing that key's pending entry lets processNext start the
        // next install. On an empty queue poll yields null and the pending map is left alone.
        chain.setBusy(false);
        String key = chain.getTaskQueue().poll();
        if (key != null) {
            chain.getPendingTasks().remove(key);
        }
        chain.processNext();
    }
}
