package app.network;

import android.app.Application;

import androidx.lifecycle.p_2;

import app.core.NetworkMonitor;
import app.coroutine.ApiException;
import app.lifecycle.AppGlobals;
import com.heytap.wearable.market.R;

import java.util.concurrent.CopyOnWriteArrayList;

import javax.net.ssl.SSLHandshakeException;

/**
 * Maps request errors to dialog states and registers a connectivity listener while the no-network
 * dialog is pending.
 */
public abstract class NetworkErrorViewModel extends androidx.lifecycle.a_2 {
    public final p_2<StatusState> dialogEvent = new p_2<>();
    public final p_2<StatusState> toastEvent = new p_2<>();
    public final p_2<StatusState> alertEvent = new p_2<>();
    public final NetworkMonitor.NetworkListener networkListener = new ConnectivityRefreshListener(this);
    public boolean networkDialogShown;

    @Override
    public void a() {
        resetNetworkListener();
    }

    public final void showDialog(StatusState statusState) {
        this.dialogEvent.i(statusState);
    }

    public void onRetry() {
    }

    public final void handleError(Throwable error) {
        if (NetworkMonitor.currentNetworkType().isConnected()) {
            boolean isApiError = error instanceof ApiException;
            // A subclass may take over the API error itself
            if (isApiError && resolveError((ApiException) error) != null) {
                return;
            }
            int messageRes = R.string.hmk_network_error;
            // An API error with code 412 shows the time message. Any other error shows the network
            // message unless it matches the certificate check below.
            if (!isApiError || ((ApiException) error).code != 412) {
                String message = error.getMessage();
                // Certificate validation failures are reported as a time error
                if (message != null && (error instanceof SSLHandshakeException)) {
                    if (d7.h_2.x(message, "Chain validation failed", false, 2) || d7.h_2.x(message, "Unacceptable certificate", false, 2)) {
                        messageRes = R.string.hmk_error_time;
                    }
                }
            } else {
                messageRes = R.string.hmk_error_time;
            }
            showDialog(new StatusState(30, Integer.valueOf(messageRes), Integer.valueOf(R.string.hmk_network_not_network_retry), new androidx.activity.d_2(this), false, null));
            return;
        }
        // This shares the lock with resetNetworkListener, so the listener is added only once per
        // reset, even when several errors arrive while offline.
        synchronized(this) {
            if (this.networkDialogShown == false) {
                this.networkDialogShown = true;
                NetworkMonitor.addListener(this.networkListener);
            }
        }
        // When offline, the dialog offers settings instead of a retry.
        showDialog(new StatusState(30, Integer.valueOf(R.string.hmk_network_no_network), Integer.valueOf(R.string.hmk_dialog_settings), NetworkSettingsAction.OPEN_SETTINGS, false, null));
    }

    // Returns non-null when the error has been handled
    public k6.k_2 resolveError(ApiException e) {
        return null;
    }

    public final void dismissDialog() {
        // Dismissal is done by posting the LOADING state through the same dialog event.
        showDialog(StatusState.LOADING);
    }

    /**
     * This is wired like observeRefreshing, but it uses consumer kinds 2 and 3 instead of 0 and 1.
     */
    public final t5.c_2 observeLoading(s5.f_2<Boolean> loading) {
        s5.f_2<Boolean> subscribed = loading.j(j6.a_2.c);
        RefreshResultConsumer errorConsumer = new RefreshResultConsumer(this, 2);
        v5.b_2 emptyConsumer = x5.a_2.c;
        v5.a_2 emptyAction = x5.a_2.b;
        s5.f_2<Boolean> tracked = subscribed.c(emptyConsumer, errorConsumer, emptyAction, emptyAction);
        z5.d_2 observer = new z5.d_2<>(new RefreshResultConsumer(this, 3), x5.a_2.d, emptyAction, emptyConsumer);
        tracked.a(observer);
        return observer;
    }

    /**
     * Consumer kind 0 goes to c() and kind 1 to the observer. The observer is returned to the
     * caller.
     */
    public final t5.c_2 observeRefreshing(s5.f_2<Boolean> start) {
        s5.f_2<Boolean> subscribed = start.j(j6.a_2.c);
        RefreshResultConsumer errorConsumer = new RefreshResultConsumer(this, 0);
        v5.b_2 emptyConsumer = x5.a_2.c;
        v5.a_2 emptyAction = x5.a_2.b;
        s5.f_2<Boolean> tracked = subscribed.c(emptyConsumer, errorConsumer, emptyAction, emptyAction);
        z5.d_2 observer = new z5.d_2<>(new RefreshResultConsumer(this, 1), x5.a_2.d, emptyAction, emptyConsumer);
        tracked.a(observer);
        return observer;
    }

    public p_2<StatusState> getAlertEvent() {
        return this.alertEvent;
    }

    /**
     * This undoes the registration made in handleError. If the listener was never added, remove
     * returns false and the count is left untouched.
     */
    public final synchronized void resetNetworkListener() {
        this.networkDialogShown = false;
        NetworkMonitor networkMonitor = NetworkMonitor.instance;
        NetworkMonitor.NetworkListener listener = this.networkListener;
        CopyOnWriteArrayList<NetworkMonitor.NetworkListener> listeners = NetworkMonitor.listeners;
        boolean removed;
        synchronized (listeners) {
            removed = listeners.remove(listener);
        }
        // The receiver stays registered only while listeners remain
        if (removed && NetworkMonitor.listenerCount.decrementAndGet() == 0) {
            AppGlobals.getContext().unregisterReceiver(NetworkMonitor.connectivityReceiver);
        }
    }

    public NetworkErrorViewModel(Application application) {
        super(application);
    }
}
