/*
 * Posts user notifications when a task's download, update or install fails, or when storage runs
 * low. The failure notices go through postNotification, which opens the app's detail screen and
 * uses the app id as both notification id and PendingIntent request code. The low-storage notice
 * targets the com.heytap.wearable.systemui package under one shared id. Tasks of type AUTO_UPGRADE
 * produce none of these notifications.
 */
package app.download3;

import android.app.PendingIntent;
import android.content.Intent;

import app.download.DownloadTask;
import app.lifecycle.AppGlobals;
import app.network.StatisticsActivity;
import app.settings.InstallNotificationChannel;

import com.heytap.wearable.market.R;
import com.heytap.wearable.market.component.activity.detail.DetailActivity;
import com.heytap.wearable.market.statistics.StatisticsInfo;

import app.model.DownloadType;

import kotlin.jvm.internal.Intrinsics;

public final class TaskNotifier {

    /**
     * i2 is both the notification id and the request code, and str and str2 are passed on in that
     * order. With FLAG_UPDATE_CURRENT, a later notice for the same id refreshes the extras of the
     * existing PendingIntent.
     */
    public static final void postNotification(int i2, DownloadTask downloadTask, String str, String str2) {
        if (downloadTask.downloadType == DownloadType.AUTO_UPGRADE) {
            return;
        }
        DetailActivity detailActivity = DetailActivity.Companion;
        StatisticsInfo statisticsInfo = downloadTask.statistics;

        Intent newIntent = StatisticsActivity.newIntent(AppGlobals.getContext(), DetailActivity.class, StatisticsInfo.copy(statisticsInfo, 3, 0, 50, 0, 0, 0, 0, 0, 0, 0, 0, 0, 4090));
        newIntent.putExtra("keyAppId", downloadTask.appId);
        newIntent.putExtra("keyFrom", 5);
        newIntent.putExtra("keyTitle", downloadTask.appName);
        PendingIntent activity = PendingIntent.getActivity(AppGlobals.getContext(), i2, newIntent, PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
        InstallNotificationChannel.showNotification$default(InstallNotificationChannel.INSTANCE, i2, str, str2, activity, false, 16);
    }

    public static final void notifyUpdateOrDownloadFailed(DownloadTask downloadTask) {
        Intrinsics.checkNotNullParameter(downloadTask, "task");
        // The cast keeps the low 32 bits of appId; for example, appId 4294967297 gives id 1.
        postNotification((int) downloadTask.appId, downloadTask, downloadTask.downloadType.isUpdate() ? AppGlobals.getFormattedString(R.string.hmk_notification_update_fail, downloadTask.appName) : AppGlobals.getFormattedString(R.string.hmk_notification_download_fail, downloadTask.appName), AppGlobals.getString2(R.string.hmk_notification_install_fail_confirm));
    }

    public static final void notifyInstallFailed(DownloadTask downloadTask) {
        postNotification((int) downloadTask.appId, downloadTask, AppGlobals.getFormattedString(R.string.hmk_notify_install_fail_5, downloadTask.appName), AppGlobals.getString2(R.string.hmk_notification_install_fail_confirm));
    }

    public static final void notifyLowStorage(DownloadTask downloadTask) {
        if (downloadTask.downloadType == DownloadType.AUTO_UPGRADE) {
            return;
        }
        InstallNotificationChannel installNotificationChannel = InstallNotificationChannel.INSTANCE;

        int i2 = InstallNotificationChannel.lowStorageNotificationId;
        Intent intent = new Intent("com.heytap.wearable.systemui.storage.LOW_STORAGE");
        intent.setPackage("com.heytap.wearable.systemui");
        // Every low-storage notice shares lowStorageNotificationId, unlike the per-app ids used by
        // postNotification.
        PendingIntent activity = PendingIntent.getActivity(AppGlobals.getContext(), i2, intent, 201326592);

        InstallNotificationChannel.showNotification$default(installNotificationChannel, i2, AppGlobals.getFormattedString(R.string.hmk_notify_install_fail_2, downloadTask.appName), AppGlobals.getString2(R.string.hmk_notify_clear), activity, false, 16);
    }
}
