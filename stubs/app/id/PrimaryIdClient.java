/*
 * Stand-in for the device's primary id service client (a device service, not served by a
 * registry). This device has no such service, so every id is "".
 */
package app.id;

import android.content.Context;

public final class PrimaryIdClient {
    public static final class Holder {
        public static final PrimaryIdClient instance = new PrimaryIdClient();
    }

    public String getId(Context context, String key) {
        return "";
    }

    public void release(Context context) {
    }
}
