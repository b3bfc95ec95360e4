/*
 * Holds the process-wide Context and the set of live activities, and gives static shortcuts
 * through that Context to colors, dimensions, strings, package info and system services. The
 * context field must be set before the getters run, or getContext throws IllegalStateException.
 * AppLifecycleCallbacks fills and empties the activities set as activities are created and
 * destroyed, and finishOtherActivities walks it to close all but one.
 */
package app.lifecycle;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.ContentResolver;
import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.res.Resources;

import java.util.Arrays;
import java.util.Iterator;
import java.util.concurrent.CopyOnWriteArraySet;

import kotlin.jvm.internal.Intrinsics;

@SuppressLint({"StaticFieldLeak"})
public final class AppGlobals {
    // Volatile, so a value written on one thread is seen by getters on other threads; it stays
    // null until something sets it.
    public static volatile Context context;

    // Copy-on-write, so the loop in finishOtherActivities iterates a snapshot and does not fail
    // when activities are added or removed meanwhile, including removals caused by its own
    // finish() calls.
    public static final CopyOnWriteArraySet<Activity> activities = new CopyOnWriteArraySet<>();

    public static final void finishOtherActivities(Activity activity) {
        Iterator<Activity> iterator = activities.iterator();
        while (iterator.hasNext()) {
            Activity next = iterator.next();
            // Compares with equals, so the given activity stays open; a null argument spares none
            // of the tracked activities.
            if (!Intrinsics.areEqual(next, activity)) {
                next.finish();
            }
        }
    }

    public static final int getColor(int resId) {
        return getContext().getColor(resId);
    }

    public static final ContentResolver getContentResolver() {
        ContentResolver contentResolver = getContext().getContentResolver();
        return contentResolver;
    }

    public static final Context getContext() {
        Context context = AppGlobals.context;
        if (context != null) {
            return context;
        }
        // The getters below reach the Context through here, so they throw this while the field is
        // unset, except getPackageInfo, which catches it.
        throw new IllegalStateException("context should be initialized before get.");
    }

    public static final float getDimension(int resId) {
        return getResources().getDimension(resId);
    }

    public static final int getDimensionPixelOffset(int resId) {
        return getResources().getDimensionPixelOffset(resId);
    }

    public static final PackageInfo getPackageInfo(String packageName) {
        PackageInfo packageInfo = null;
        try {
            // The flag 16384 is passed as given; any exception, including an unknown package or
            // the unset-context IllegalStateException, is swallowed and gives null.
            packageInfo = getPackageManager().getPackageInfo(packageName, 16384);
        } catch (Exception ignored) {
        }
        return packageInfo;
    }

    public static final PackageManager getPackageManager() {
        PackageManager packageManager = getContext().getPackageManager();
        return packageManager;
    }

    public static final String getQuantityString(int resId, int quantity, Object... args) {
        // The quantity picks the plural form and args fill the format placeholders.
        String quantityString = getResources().getQuantityString(resId, quantity, Arrays.copyOf(args, args.length));
        return quantityString;
    }

    public static final Resources getResources() {
        Resources resources = getContext().getResources();
        return resources;
    }

    public static final String getString(int resId) {
        String string = getContext().getString(resId);
        return string;
    }

    public static final String getFormattedString(int resId, Object... args) {
        String string = getContext().getString(resId, Arrays.copyOf(args, args.length));
        return string;
    }

    public static final Object getSystemService(String name) {
        return getContext().getSystemService(name);
    }

    // a non-positive minVersionCode only checks that the package is present
    public static final boolean isPackageInstalled(String pkgName, int minVersionCode) {
        PackageInfo packageInfo;
        boolean installed = true;
        // Example: with minVersionCode 5, an installed versionCode of 4 gives false and 5 gives
        // true; a failed lookup gives false for any minVersionCode.
        if (minVersionCode <= 0 ? getPackageInfo(pkgName) == null : (packageInfo = getPackageInfo(pkgName)) == null || packageInfo.versionCode < minVersionCode) {
            installed = false;
        }
        return installed;
    }

    // When mask contains 2, the passed minVersionCode is replaced by -1, so only presence is
    // checked; for example, mask 2 with 10 checks presence only, while mask 0 with 10 requires
    // version 10 or higher.
    public static boolean isPackageInstalled$default(String pkgName, int minVersionCode, int mask) {
        if ((mask & 2) != 0) {
            minVersionCode = -1;
        }
        return isPackageInstalled(pkgName, minVersionCode);
    }

    // The names some callers use for the getters above.
    public static Context getAppContext() {
        return getContext();
    }

    public static ContentResolver getContentResolver2() {
        return getContentResolver();
    }

    public static float getDimension2(int resId) {
        return getDimension(resId);
    }

    public static int getDimensionPixelOffset2(int resId) {
        return getDimensionPixelOffset(resId);
    }

    public static PackageInfo getPackageInfo2(String packageName) {
        return getPackageInfo(packageName);
    }

    public static PackageManager getPackageManager2() {
        return getPackageManager();
    }

    public static Resources getResources2() {
        return getResources();
    }

    public static String getString2(int resId) {
        return getString(resId);
    }

    public static String getQuantityString2(int resId, int quantity, Object... args) {
        return getQuantityString(resId, quantity, args);
    }

    public static String formatString(int resId, Object... args) {
        return getFormattedString(resId, args);
    }

    public static Object getSystemService2(String name) {
        return getSystemService(name);
    }
}
