/*
 * Stand-in for the bound fallback id service (a device service, not served by a registry). This
 * device has no such service: nothing is bound and every id is "".
 */
package app.id;

import android.content.ComponentName;
import android.content.Context;
import android.content.ServiceConnection;
import android.os.IBinder;

public final class ServiceConnectionManager {
    public static final class Holder {
        public static final ServiceConnectionManager instance = new ServiceConnectionManager();
    }

    public IBinder service;

    public final ServiceConnection serviceConnection = new ServiceConnection() {
        @Override
        public void onServiceConnected(ComponentName name, IBinder binder) {
            service = binder;
        }

        @Override
        public void onServiceDisconnected(ComponentName name) {
            service = null;
        }
    };

    public String getId(Context context, String key) {
        return "";
    }
}
