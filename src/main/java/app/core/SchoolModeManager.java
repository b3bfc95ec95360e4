/*
 * Tracks whether school mode is on and whether this app is in the school-mode forbidden list,
 * reading both from global settings. A change seen by the content observer is queued as changeTask
 * on the shared serial executor. That task reads both values again and notifies every listener
 * only when either differs from the pair it last stored.
 */
package app.core;

import android.database.ContentObserver;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.provider.Settings;

import app.lifecycle.AppGlobals;
import logging.Logger;

import java.util.Arrays;
import java.util.Collections;
import java.util.HashSet;
import java.util.Set;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.atomic.AtomicInteger;

public final class SchoolModeManager {

    public static final SchoolModeManager INSTANCE = null;

    public interface SchoolModeListener {
        void onSchoolModeChanged(boolean modeOpen, boolean forbidden);
    }

    public static final class SchoolModeChangeTask implements Runnable {
        public boolean schoolModeOn;
        /**
         * Both flags start false, so the first run notifies only if school mode is on or the app
         * is forbidden.
         */
        public boolean currentlyForbidden;

        @Override
        public void run() {
            boolean schoolOpen = isSchoolModeOn();
            boolean appForbidden = isCurrentAppForbidden();
            if (schoolModeOn != schoolOpen || currentlyForbidden != appForbidden) {
                Logger.d("SchoolModeManager", "onSchoolModeChanged: [" + schoolOpen + ", " + appForbidden + "]");
                schoolModeOn = schoolOpen;
                currentlyForbidden = appForbidden;
                for (SchoolModeListener listener : listeners) {
                    listener.onSchoolModeChanged(schoolOpen, appForbidden);
                }
            }
        }
    }

    private static final String SCHOOL_MODE_STATUS_KEY = "school_mode_status";
    public static final Uri schoolModeUri = Settings.Global.getUriFor(SCHOOL_MODE_STATUS_KEY);
    public static final Uri forbidAppListUri = Settings.Global.getUriFor("school_mode_forbid_applist");

    public static final CopyOnWriteArrayList<SchoolModeListener> listeners = new CopyOnWriteArrayList<>();
    public static final SchoolModeChangeTask changeTask = new SchoolModeChangeTask();

    public static boolean isSchoolModeOn() {
        // A missing setting reads as 0 and counts as off, and so does any value other than 1.
        return Settings.Global.getInt(AppGlobals.getContentResolver(), SCHOOL_MODE_STATUS_KEY, 0) == 1;
    }

    public static Set<String> getForbiddenApps() {
        String forbidList = Settings.Global.getString(AppGlobals.getContentResolver(), "school_mode_forbid_applist");
        if (forbidList == null) {
            return Collections.emptySet();
        }
        // comma-separated package names, empty entries kept
        return new HashSet<>(Arrays.asList(forbidList.split(",", -1)));
    }

    public static boolean isCurrentAppForbidden() {
        // Each list entry must match the package name exactly, with no trimming, so an entry "
        // a.b" with a leading space does not match package a.b.
        return getForbiddenApps().contains(AppGlobals.getContext().getPackageName());
    }

    public static final AtomicInteger counter = new AtomicInteger(0);
    /**
     * onChange arrives on the main looper and moves to the same single-thread executor that
     * NetworkMonitor uses, so school-mode checks and network checks run one after another there.
     */
    public static final ContentObserver observer = new ContentObserver(new Handler(Looper.getMainLooper())) {
        @Override
        public void onChange(boolean selfChange) {
            ThreadPools.SerialExecutors.INSTANCE.getExecutor(ThreadPools.SERIAL_SINGLE).execute(changeTask);
        }
    };
}
