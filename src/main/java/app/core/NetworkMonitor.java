/*
 * Reports the device's current network type to registered listeners and checks it again whenever a
 * connectivity broadcast arrives. The first addListener call registers the broadcast receiver.
 * Each broadcast queues changeTask on the shared serial executor, which classifies the active
 * network through currentNetworkType and notifies every listener only when the type differs from
 * the last one it saw. A newly added listener also gets the current type at once, on the calling
 * thread, whatever changeTask last remembered.
 */
package app.core;

import android.annotation.SuppressLint;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.provider.Settings;

import app.lifecycle.AppGlobals;
import logging.Logger;

import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.atomic.AtomicInteger;

public final class NetworkMonitor {

    public static final NetworkMonitor INSTANCE = null;
    /** The name NetworkErrorViewModel reads the monitor by. */
    public static final NetworkMonitor instance = INSTANCE;

    public enum NetworkType {
        NOT_INIT(0, "not_init"),
        DISABLE(1, "disable"),
        BLUETOOTH_WIFI(2, "b-wifi"),
        BLUETOOTH_MOBILE(3, "b-mobile"),
        WIFI(4, "wifi"), MOBILE(5, "mobile"),
        VPN(6, "vpn"), UNKNOWN(7, "unknown");

        public final int code;
        public final String label;

        NetworkType(int code, String label) {
            this.code = code;
            this.label = label;
        }

        /**
         * VPN, UNKNOWN and both Bluetooth-proxy types count as connected; only DISABLE and the
         * NOT_INIT start value do not.
         */
        public final boolean isConnected() {
            return this != DISABLE && this != NOT_INIT;
        }
    }

    public interface NetworkListener {
        void onNetworkChanged(NetworkType current);
    }

    public static final Runnable changeTask = new Runnable() {
        // Starts as NOT_INIT, which currentNetworkType never returns, so the first run always
        // notifies listeners. It is only touched inside run, and runs are queued one at a time on
        // the single-thread serial executor.
        public NetworkType lastType = NetworkType.NOT_INIT;

        @Override
        public void run() {
            NetworkType type = currentNetworkType(); // 返回当前链接网络类型
            if (lastType == type) {
                return;
            }

            lastType = type;
            Logger.d("NetworkManager", "onNetworkChanged: " + type);
            for (NetworkListener listener : listeners) {
                listener.onNetworkChanged(type);
            }
        }
    };

    public static final CopyOnWriteArrayList<NetworkListener> listeners = new CopyOnWriteArrayList<>();
    public static final AtomicInteger listenerCount = new AtomicInteger(0);
    public static final BroadcastReceiver connectivityReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            // Hands the check to a background worker instead of doing the ConnectivityManager and
            // settings lookups inside onReceive itself.
            ThreadPools.SerialExecutors.INSTANCE.getExecutor(ThreadPools.SERIAL_SINGLE).execute(changeTask);
        }
    };

    public static void addListener(NetworkListener listener) {
        boolean added;
        synchronized (listener) {
            added = listeners.add(listener);
        }
        // CopyOnWriteArrayList.add always returns true, so adding the same listener twice stores
        // it twice and it is notified twice per change; the receiver is registered only when the
        // count first reaches 1.
        if (added && listenerCount.incrementAndGet() == 1) {
            AppGlobals.getContext()
                .registerReceiver(connectivityReceiver, new IntentFilter(ConnectivityManager.CONNECTIVITY_ACTION));
        }

        listener.onNetworkChanged(currentNetworkType());
    }

    @SuppressLint("MissingPermission")
    public static NetworkType currentNetworkType() {
        Object service = AppGlobals.getSystemService(Context.CONNECTIVITY_SERVICE);
        ConnectivityManager connectivityManager =
            service instanceof ConnectivityManager ? (ConnectivityManager) service : null;
        if (connectivityManager == null) {
            return NetworkType.DISABLE;
        }
        NetworkInfo activeNetwork = connectivityManager.getActiveNetworkInfo();
        if (activeNetwork == null || !activeNetwork.isAvailable()) {
            return NetworkType.DISABLE;
        }
        switch (activeNetwork.getType()) {
            case ConnectivityManager.TYPE_MOBILE:
            case ConnectivityManager.TYPE_MOBILE_MMS:
            case ConnectivityManager.TYPE_MOBILE_SUPL:
            case ConnectivityManager.TYPE_MOBILE_DUN:
            case ConnectivityManager.TYPE_MOBILE_HIPRI:
                return NetworkType.MOBILE;

            case ConnectivityManager.TYPE_WIFI:
                return NetworkType.WIFI;

            case ConnectivityManager.TYPE_BLUETOOTH:
            case ConnectivityManager.TYPE_VPN: {
                // Both Bluetooth and VPN networks are reported as VPN unless this global setting
                // is 1; then a proxy network type of 0, or unset, gives BLUETOOTH_MOBILE and any
                // other value gives BLUETOOTH_WIFI.
                int btNet = Settings.Global.getInt(AppGlobals.getContentResolver(), "bluetooth_net_proxy_on", 0);
                if (btNet == 1) {
                    int btNetType =
                        Settings.Global.getInt(AppGlobals.getContentResolver(), "bluetooth_proxy_network_type", 0);
                    if (btNetType == 0) {
                        return NetworkType.BLUETOOTH_MOBILE;
                    }
                    return NetworkType.BLUETOOTH_WIFI;
                }
                return NetworkType.VPN;
            }

            default:
                return NetworkType.UNKNOWN;
        }
    }
}
