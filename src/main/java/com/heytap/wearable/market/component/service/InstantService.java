/*
 * A foreground service for instant installs that shows its own notification id and owns its own
 * wake lock. Its start command handling mirrors DownloadTaskService and runs on instantState under
 * the InstantService class lock. Its companion holds no methods. Unlike the download service, it
 * writes no global setting flag on create, destroy or task removal.
 */
package com.heytap.wearable.market.component.service;

import android.app.Notification;
import android.app.Service;
import android.content.Intent;
import android.os.IBinder;
import android.os.PowerManager;

import app.ids.IdHelper;

import logging.Logger;

import app.settings.InstallNotificationChannel;


public final class InstantService extends Service {

    /**
     * Uses the same encoding as the download service: 0 for stopped, 2 for start requested, 4 for
     * running and 1 for stop requested.
     */
    public static volatile int instantState;

    public static final Companion companion = new Companion(null);

    public static final PowerManager.WakeLock wakeLock = IdHelper.INSTANCE.createWakeLock("appStore:instantService", 1, false);

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        Logger.debug("InstantService", "onCreate");
        Notification notification = InstallNotificationChannel.Companion.createNotification().build();
        startForeground(InstallNotificationChannel.instantNotificationId, notification);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        Logger.debug("InstantService", "onDestroy");
    }

    @Override
    public int onStartCommand(final Intent intent, final int flags, final int startId) {
        final int startCommand = super.onStartCommand(intent, flags, startId);
        Logger.debug("InstantService", "onStartCommand");
        Notification notification = InstallNotificationChannel.Companion.createNotification().build();
        // Foreground status is renewed on every start command, matching each
        // startForegroundService request.
        startForeground(InstallNotificationChannel.instantNotificationId, notification);
        synchronized (InstantService.class) {
            // A state of 2 becomes 4 for running, a state of 1 stops the service and resets to 0,
            // and any other state is left unchanged.
            switch (instantState) {
                case 2:
                    instantState = 4;
                    break;
                case 1:
                    stopSelf();
                    instantState = 0;
                    break;

            }
        }
        return startCommand;
    }

    @Override
    public void onTaskRemoved(final Intent intent) {
        super.onTaskRemoved(intent);
        Logger.debug("InstantService", "onTaskRemoved");
    }

    public static final class Companion {
        public Companion(IdHelper marker) {
        }
    }
}
