/*
 * An OkHttp Platform for Android that handles TLS socket work through socket adapters. The
 * constructor builds a list of candidates and keeps those whose isSupported is true: a built-in
 * adapter when the VM is Dalvik on API 29 or later, then deferred adapters from the Play provider,
 * Conscrypt and BouncyCastle factories. configureTlsExtensions and getSelectedProtocol each use
 * the first kept adapter that matches the socket; when none matches, they do nothing or return
 * null. The certificate chain cleaner and the cleartext check use Android's own APIs.
 */
package q7;

import android.annotation.SuppressLint;
import android.net.http.X509TrustManagerExtensions;
import android.os.Build;
import android.security.NetworkSecurityPolicy;

import okhttp3.Protocol;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import javax.net.ssl.SSLSocket;
import javax.net.ssl.X509TrustManager;

import kotlin.jvm.internal.Intrinsics;

import okhttp3.internal.platform.Platform;
import okhttp3.internal.platform.android.BouncyCastleSocketAdapter;
import okhttp3.internal.platform.android.ConscryptSocketAdapter;
import okhttp3.internal.platform.android.DeferredSocketAdapter;
import okhttp3.internal.platform.android.SocketAdapter;

public final class a_2 extends Platform {
    public static final a_2 f = null;
    public static final boolean e;
    // Socket adapters that are supported on this device
    public final List<SocketAdapter> d;

    static {
        boolean supported = true;
        // e is true only when Platform.isAndroid holds and the device runs API 29 or later.
        if (!Platform.Companion.isAndroid() || Build.VERSION.SDK_INT < 29) {
            supported = false;
        }
        e = supported;
    }

    public a_2() {
        SocketAdapter[] adapters = new SocketAdapter[4];
        // A null here is dropped by listOfNotNull below, so between three and four candidates are
        // checked.
        adapters[0] = Intrinsics.areEqual("Dalvik", System.getProperty("java.vm.name")) && Build.VERSION.SDK_INT >= 29 ? new okhttp3.internal.platform.android.Android10SocketAdapter() : null;
        adapters[1] = new DeferredSocketAdapter(okhttp3.internal.platform.android.AndroidSocketAdapter.Companion.getPlayProviderFactory());
        adapters[2] = new DeferredSocketAdapter(ConscryptSocketAdapter.Companion.getFactory());
        adapters[3] = new DeferredSocketAdapter(BouncyCastleSocketAdapter.Companion.getFactory());
        List list = kotlin.collections.CollectionsKt.listOfNotNull(adapters);
        ArrayList arrayList = new ArrayList();
        // isSupported is checked once, here; the list order is kept and decides which adapter
        // matches first later on.
        for (Object obj : list) {
            if (((SocketAdapter) obj).isSupported()) {
                arrayList.add(obj);
            }
        }
        this.d = arrayList;
    }

    @Override
    public okhttp3.internal.tls.CertificateChainCleaner buildCertificateChainCleaner(X509TrustManager x509TrustManager) {
        okhttp3.internal.tls.CertificateChainCleaner chainCleaner = null;
        X509TrustManagerExtensions x509TrustManagerExtensions = null;
        // If X509TrustManagerExtensions rejects the trust manager with IllegalArgumentException,
        // chainCleaner stays null and the superclass's cleaner is returned.
        try {
            x509TrustManagerExtensions = new X509TrustManagerExtensions(x509TrustManager);
        } catch (IllegalArgumentException unused) {
        }
        if (x509TrustManagerExtensions != null) {
            chainCleaner = new okhttp3.internal.platform.android.AndroidCertificateChainCleaner(x509TrustManager, x509TrustManagerExtensions);
        }
        return chainCleaner == null ? super.buildCertificateChainCleaner(x509TrustManager) : chainCleaner;
    }

    @Override
    public void configureTlsExtensions(SSLSocket socket, String hostname, List<Protocol> protocols) {
        Intrinsics.checkNotNullParameter(protocols, "protocols");
        Iterator<SocketAdapter> it = this.d.iterator();
        SocketAdapter adapter;
        // Linear search for the first adapter that matches; a socket that no adapter matches gets
        // no TLS extensions configured.
        while (true) {
            if (!it.hasNext()) {
                adapter = null;
                break;
            }
            adapter = it.next();
            if (adapter.matchesSocket(socket)) {
                break;
            }
        }
        if (adapter != null) {
            adapter.configureTlsExtensions(socket, hostname, protocols);
        }
    }

    @Override
    public String getSelectedProtocol(SSLSocket socket) {
        Iterator<SocketAdapter> it = this.d.iterator();
        SocketAdapter adapter;
        while (true) {
            if (!it.hasNext()) {
                adapter = null;
                break;
            }
            adapter = it.next();
            if (adapter.matchesSocket(socket)) {
                break;
            }
        }
        // Null means no adapter matched, so no protocol is reported for this socket.
        return adapter != null ? adapter.getSelectedProtocol(socket) : null;
    }

    @Override
    @SuppressLint("NewApi")
    public boolean isCleartextTrafficPermitted(String hostname) {
        Intrinsics.checkNotNullParameter(hostname, "hostname");
        // NetworkSecurityPolicy answers for each hostname from the app's network security
        // configuration; the NewApi suppression covers this hostname-specific call.
        return NetworkSecurityPolicy.getInstance().isCleartextTrafficPermitted(hostname);
    }
}
