package q7;

import android.annotation.SuppressLint;
import android.net.http.X509TrustManagerExtensions;
import android.os.Build;
import android.security.NetworkSecurityPolicy;

import i7.c0_2;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import javax.net.ssl.SSLSocket;
import javax.net.ssl.X509TrustManager;

import l1.f_2;

import r7.g_2;
import r7.i_2;
import r7.j_2;
import r7.k_2;

/**
 * Picks, for each socket, the first supported adapter in the list to set up TLS options and read
 * back the negotiated protocol.
 */
public final class a_2 extends e_2 {
    public static final a_2 f = null;
    public static final boolean e;
    // Socket adapters that are supported on this device
    public final List<k_2> d;

    static {
        boolean supported = true;
        // e is true only when e_2.c.c() holds and the device runs API 29 or later.
        if (!e_2.c.c() || Build.VERSION.SDK_INT < 29) {
            supported = false;
        }
        e = supported;
    }

    public a_2() {
        k_2[] adapters = new k_2[4];
        // This slot gets an adapter only on a VM named "Dalvik" at API 29 or later.
        adapters[0] = f_2.a("Dalvik", System.getProperty("java.vm.name")) && Build.VERSION.SDK_INT >= 29 ? new r7.a_2() : null;
        adapters[1] = new j_2(r7.f_2.f);
        adapters[2] = new j_2(i_2.a);
        adapters[3] = new j_2(g_2.a);
        List list = l6.d_2.s(adapters);
        ArrayList arrayList = new ArrayList();
        for (Object obj : list) {
            // Array order is lookup priority. Only adapters whose c() returns true are kept, so
            // the list may be empty.
            if (((k_2) obj).c()) {
                arrayList.add(obj);
            }
        }
        this.d = arrayList;
    }

    @Override
    public t7.c_2 b(X509TrustManager x509TrustManager) {
        t7.c_2 chainCleaner = null;
        X509TrustManagerExtensions x509TrustManagerExtensions = null;
        try {
            // The constructor rejects unsupported trust manager types with
            // IllegalArgumentException, and those fall back to super.b.
            x509TrustManagerExtensions = new X509TrustManagerExtensions(x509TrustManager);
        } catch (IllegalArgumentException unused) {
        }
        if (x509TrustManagerExtensions != null) {
            chainCleaner = new r7.b_2(x509TrustManager, x509TrustManagerExtensions);
        }
        return chainCleaner == null ? super.b(x509TrustManager) : chainCleaner;
    }

    @Override
    public void d(SSLSocket socket, String hostname, List<? extends c0_2> protocols) throws IOException, NoSuchMethodException {
        f_2.e(protocols, "protocols");
        Iterator<k_2> it = this.d.iterator();
        k_2 adapter;
        // The first adapter that accepts the socket wins. With none, the socket is left
        // unconfigured and no error is raised.
        while (true) {
            if (!it.hasNext()) {
                adapter = null;
                break;
            }
            adapter = it.next();
            if (adapter.a(socket)) {
                break;
            }
        }
        if (adapter != null) {
            adapter.d(socket, hostname, protocols);
        }
    }

    @Override
    public String f(SSLSocket socket) throws NoSuchMethodException {
        Iterator<k_2> it = this.d.iterator();
        k_2 adapter;
        while (true) {
            if (!it.hasNext()) {
                adapter = null;
                break;
            }
            adapter = it.next();
            if (adapter.a(socket)) {
                break;
            }
        }
        // Null when no adapter accepts the socket.
        return adapter != null ? adapter.b(socket) : null;
    }

    @Override
    @SuppressLint("NewApi")
    public boolean h(String hostname) {
        f_2.e(hostname, "hostname");
        return NetworkSecurityPolicy.getInstance().isCleartextTrafficPermitted(hostname);
    }
}
