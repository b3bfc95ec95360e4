/*
 * Singleton uncaught-exception handler that only logs: the throwable goes to Logger.error with
 * "Application" and an empty string, and nothing is rethrown.
 */
package app.util;

import app.log.Logger;

public final class CrashHandler implements Thread.UncaughtExceptionHandler {
    public static final CrashHandler INSTANCE = new CrashHandler();

    @Override
    public final void uncaughtException(Thread t, Throwable e) {
        Logger.error("Application", "", e);
    }
}
