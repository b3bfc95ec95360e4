package app.log;

import android.util.Log;

/**
 * The app's log front: every tag gets the prefix that AppStoreApplication sets, and each level
 * goes to android.util.Log. enabled marks a debug build (full URLs and bodies in the logs).
 */
public class Logger {

    public static volatile String prefix = "";

    public static volatile boolean enabled;

    public static void debug(String tag, String msg) {
        Log.d(prefix + tag, msg);
    }

    public static void info(String tag, String msg) {
        Log.i(prefix + tag, msg);
    }

    public static void warn(String tag, String msg) {
        Log.w(prefix + tag, msg);
    }

    public static void error(String tag, String msg) {
        Log.e(prefix + tag, msg);
    }

    public static void error(String tag, String msg, Throwable t) {
        Log.e(prefix + tag, msg, t);
    }

    public static void d(String tag, String msg) {
        debug(tag, msg);
    }

    public static void log(String tag, String msg) {
        debug(tag, msg);
    }

    public static void e(String tag, String msg) {
        error(tag, msg);
    }

    public static void logError(String tag, String msg, Throwable t) {
        error(tag, msg, t);
    }
}
