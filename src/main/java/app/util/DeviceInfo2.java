/*
 * Lazily computes three device facts and caches each in a public static field, so later calls
 * return the stored value until someone resets that field to null. The user agent joins Build and
 * HeyBuild values with fixed segments, the display id comes from a system property, and the mode
 * flag comes from the wear manager service.
 */
package app.util;

import android.os.Build;
import android.os.HeyBuild;
import android.os.SystemProperties;
import android.os.WearManager;

import app.lifecycle.AppGlobals;

/**
 * 设备信息
 */
public final class DeviceInfo2 {

    public static String userAgent;

    public static String displayId;

    public static Boolean normalModeCache;

    public static String getUserAgent() {
        return userAgent == null ? (userAgent = getUserAgentInternal()) : userAgent;
    }

    private static String getUserAgentInternal() {
        StringBuilder builder = new StringBuilder();
        // The result takes the form BRAND/PRODUCT/SDK_INT/RELEASE/HeyBuild
        // release/20192/2230/2010000, with eight slashes.
        builder.append(Build.BRAND).append("/").append(Build.PRODUCT).
                append("/").append(Build.VERSION.SDK_INT).append("/").append(Build.VERSION.RELEASE).
                append("/").append(HeyBuild.VERSION.RELEASE).append("/")
                .append("20192").append("/").append("2230").append("/")
                .append("2010000");
        return builder.toString();
    }

    public static String getDisplayId() {
        if (displayId != null) {
            return displayId;
        }
        String systemDisplay = "";
        try {
            String display = SystemProperties.get("ro.build.display.id", "");
            // A missing property or a thrown exception leaves "", which is cached and never
            // retried.
            systemDisplay = (display == null ? "" : display);
        } catch (Exception p) {
            p.printStackTrace();
        }

        return displayId = systemDisplay;
    }

    public static boolean isNormalMode() {
        if (normalModeCache != null) {
            return normalModeCache;
        } else {
            // stays false when the wear manager cannot be queried
            boolean result = false;
            try {
                Object managerObj = AppGlobals.getSystemService2("wear.manager");
                WearManager manager = managerObj instanceof WearManager ? (WearManager) managerObj : null;
                // State 3 (sale mode) yields true; any other state or a missing manager yields
                // false.
                result = manager != null && manager.getSaleModeState() == 3;
            } catch (Throwable e) {
            }
            // A failed lookup is cached as false too, so it is never retried.
            return normalModeCache = result;
        }
    }
}
