/*
 * Stand-in for the device-id SDK's state of the primary id service (outside code, not served by a
 * registry): whether it was probed and found, and the application context it uses.
 */
package app.context;

import android.content.Context;
import android.os.Looper;

public final class ContextIdHelper {
    public static volatile boolean initialized;
    public static volatile boolean available;

    /** Ids are read only once the service was found, and never on the main thread. */
    public static boolean isReady() {
        return initialized && available && Looper.myLooper() != Looper.getMainLooper();
    }

    public static Context getAppContext(Context context) {
        return context.getApplicationContext() != null ? context.getApplicationContext() : context;
    }
}
