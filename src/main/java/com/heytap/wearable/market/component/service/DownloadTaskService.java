/*
 * A foreground service that keeps the process working while downloads or installs are active. Its
 * lifecycle is driven by downloadState, which is guarded by the class lock. Companion.update
 * changes the state when work begins or ends, acquiring the wake lock and starting the service on
 * the first activation. Each onStartCommand then advances the state, either marking the service as
 * running or stopping it. The global setting "bs_market_work" is set to 1 while the service exists
 * and reset to 0 on destroy or task removal.
 */
package com.heytap.wearable.market.component.service;

import android.app.Notification;
import android.app.Service;
import android.content.Intent;
import android.os.IBinder;
import android.os.PowerManager;
import android.provider.Settings;

import app.ids.IdHelper;

import app.lifecycle.AppGlobals;

import logging.Logger;

import app.settings.InstallNotificationChannel;


public final class DownloadTaskService extends Service {

    /**
     * The states are 0 for stopped, 2 for start requested, 4 for running and 1 for stop requested.
     * They are read and written only while holding the lock on DownloadTaskService.class.
     */
    public static volatile int downloadState;
    public static volatile int downloadMode;
    public static final Companion companion = new Companion(null);
    /**
     * One wake lock is created at class load and shared by every update call.
     */
    public static final PowerManager.WakeLock wakeLock = IdHelper.INSTANCE.createWakeLock("appStore:downloadService", 1, false);

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        Logger.debug("DownloadTaskService", "onCreate");
        Notification notification = InstallNotificationChannel.Companion.createNotification().build();
        // startForeground is called promptly after each startForegroundService request, which the
        // platform requires.
        startForeground(InstallNotificationChannel.installNotificationId, notification);
        Settings.Global.putInt(AppGlobals.getContext().getContentResolver(), "bs_market_work", 1);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        Logger.debug("DownloadTaskService", "onDestroy");
        Settings.Global.putInt(AppGlobals.getContext().getContentResolver(), "bs_market_work", 0);
    }

    @Override
    public int onStartCommand(final Intent intent, final int flags, final int startId) {
        final int startCommand = super.onStartCommand(intent, flags, startId);
        Logger.debug("DownloadTaskService", "onStartCommand");
        Notification notification = InstallNotificationChannel.Companion.createNotification().build();
        // This repeats on every start command because each startForegroundService call needs its
        // own startForeground.
        startForeground(InstallNotificationChannel.installNotificationId, notification);
        synchronized (DownloadTaskService.class) {
            // Trace: update(true) moves 0 to 2 and starts the service, and this switch turns 2
            // into 4. update(false) then sends another start, sets 1 and releases the lock, so the
            // next call stops the service and resets the state to 0.
            switch (downloadState) {
                case 2:
                    downloadState = 4;
                    break;
                case 1:
                    stopSelf();
                    downloadState = 0;
                    break;

            }
        }
        return startCommand;
    }

    @Override
    public void onTaskRemoved(final Intent intent) {
        super.onTaskRemoved(intent);
        Logger.debug("DownloadTaskService", "onTaskRemoved");
        Settings.Global.putInt(AppGlobals.getContext().getContentResolver(), "bs_market_work", 0);
    }

    public static final class Companion {
        public Companion(IdHelper marker) {
        }

        /**
         * Keeps the service in the foreground, holding the wake lock, while a task downloads or
         * installs: state 2 asks for a start, 1 for a stop, on the next start command.
         */
        public final void update(boolean active) {
            synchronized (DownloadTaskService.class) {
                // From state 1, with a stop still pending, the state returns to 2 without a new
                // start. The pending start command then sees 2 and keeps the service running.
                if (active && (downloadState == 0 || downloadState == 1)) {
                    boolean stopped = downloadState == 0;
                    downloadState = 2;
                    if (stopped) {
                        wakeLock.acquire();
                        AppGlobals.getContext().startForegroundService(new Intent(AppGlobals.getContext(), DownloadTaskService.class));
                    }
                } else if (!active && (downloadState == 2 || downloadState == 4)) {
                    if (downloadState == 4) {
                        AppGlobals.getContext().startForegroundService(new Intent(AppGlobals.getContext(), DownloadTaskService.class));
                    }
                    downloadState = 1;
                    releaseWakeLock();
                }
            }
        }

        /**
         * The wake lock is released only when it is held, so repeated stop requests do not release
         * it twice.
         */
        public final void releaseWakeLock() {
            PowerManager.WakeLock wakeLock = DownloadTaskService.wakeLock;
            if (wakeLock.isHeld()) {
                Logger.info("DownloadTaskService", "releaseWakeLock");
                wakeLock.release();
            }
        }
    }
}
