/*
 * Application entry point that sets up logging, stores the application context once, registers
 * activity lifecycle tracking, points ApiHolder at MsgReceive and then runs the rest of start-up
 * on a named background thread whose uncaught exceptions go to CrashHandler.
 */
package com.heytap.wearable.market;

import android.app.Application;

import com.heytap.wearable.market.data.oaf.MsgReceive;
import com.oplus.wearable.oaf.ApiHolder;

import app.util.CrashHandler;

import app.lifecycle.AppGlobals;
import app.lifecycle.AppLifecycleCallbacks;

import logging.Logger;

public final class AppStoreApplication extends Application {

    public static final int initState;

    static {
        initState = 0;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        Logger.prefix = "O_Market.";
        Logger.debug("Application", "[wrom_stable_pub_wos3.0, 1691df9, 20211230.095019, 2010000, release, 20211230.095255]");
        // Keep the application context once and start tracking activities
        if (AppGlobals.context == null) {
            synchronized (AppGlobals.class) {
                // Checked again under the lock because another thread may have set the context
                // between the outer check and taking the lock; this keeps the lifecycle callbacks
                // from being registered twice.
                if (AppGlobals.context == null) {
                    AppGlobals.context = this;
                    registerActivityLifecycleCallbacks(new AppLifecycleCallbacks());
                }
            }
        }
        ApiHolder.handler = MsgReceive.class;
        Thread thread = new Thread(new androidx.activity.d_2(this));
        thread.setName("appStore:init");
        thread.setUncaughtExceptionHandler(CrashHandler.INSTANCE);
        thread.start();
    }
}
