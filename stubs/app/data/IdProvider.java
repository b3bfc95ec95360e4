/*
 * Stand-in for the std-id service client (a device service, not served by a registry). This device
 * has no such service, so every id is "".
 */
package app.data;

import android.content.Context;

public final class IdProvider {
    public static final class IdProviderHolder {
        public static final IdProvider instance = new IdProvider();
        public static final IdProvider provider = instance;
    }

    public String getId(Context context, String key) {
        return "";
    }

    public void release(Context context) {
    }
}
