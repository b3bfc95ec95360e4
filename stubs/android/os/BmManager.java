/*
 * Stand-in for the watch ROM's BmManager (vendor ROM, not served by a registry), which hands the
 * display from the low-power system to Android. Here Android always holds the display, so a
 * request only records who asked.
 */
package android.os;

public final class BmManager {
    public static volatile String lastRequest;

    public static void switchToAndroidIfNeeded(boolean wait, boolean force, String reason) {
        lastRequest = reason;
    }
}
