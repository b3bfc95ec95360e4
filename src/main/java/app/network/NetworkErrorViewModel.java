/*
 * Base view model that turns request errors into StatusState events for the UI. With a connection,
 * handleError shows a retry dialog whose message depends on the error. Without one, it adds
 * networkListener to NetworkMonitor once and shows a settings dialog. networkDialogShown, guarded
 * by this object's lock, records that registration until resetNetworkListener removes the
 * listener; onCleared also calls resetNetworkListener. observeLoading and observeRefreshing
 * subscribe the given observables on the io scheduler and feed their values and errors to
 * RefreshResultConsumer instances.
 */
package app.network;

import android.app.Application;

import androidx.lifecycle.MutableLiveData;

import app.core.NetworkMonitor;
import io.reactivex.Observable;
import io.reactivex.functions.Action;
import io.reactivex.functions.Consumer;
import io.reactivex.internal.functions.Functions;
import io.reactivex.internal.observers.LambdaObserver;
import io.reactivex.schedulers.Schedulers;
import kotlin.text.StringsKt;
import app.coroutine.ApiException;
import app.lifecycle.AppGlobals;
import com.heytap.wearable.market.R;

import java.util.concurrent.CopyOnWriteArrayList;

import javax.net.ssl.SSLHandshakeException;

public abstract class NetworkErrorViewModel extends androidx.lifecycle.AndroidViewModel {
    public final MutableLiveData<StatusState> dialogEvent = new MutableLiveData<>();
    public final MutableLiveData<StatusState> toastEvent = new MutableLiveData<>();
    public final MutableLiveData<StatusState> alertEvent = new MutableLiveData<>();
    public final NetworkMonitor.NetworkListener networkListener = new ConnectivityRefreshListener(this);
    /**
     * Set when the listener is added while offline, so repeated offline errors add it only once.
     * resetNetworkListener clears it.
     */
    public boolean networkDialogShown;

    @Override
    public void onCleared() {
        resetNetworkListener();
    }

    public final void showDialog(StatusState statusState) {
        // postValue lets background threads, such as the io-scheduled subscriptions below, publish
        // a state. If several are posted before the main thread runs, observers see only the last
        // one.
        this.dialogEvent.postValue(statusState);
    }

    public void onRetry() {
    }

    public final void handleError(Throwable error) {
        // When connected, the message defaults to the generic network error. API code 412 and
        // certificate-validation handshake failures switch it to the time error. For example, an
        // SSLHandshakeException whose message contains Unacceptable certificate shows the time
        // error, while one with any other message shows the network error.
        if (NetworkMonitor.currentNetworkType().isConnected()) {
            boolean isApiError = error instanceof ApiException;
            // A subclass may take over the API error itself
            if (isApiError && resolveError((ApiException) error) != null) {
                return;
            }
            int messageRes = R.string.hmk_network_error;
            if (!isApiError || ((ApiException) error).code != 412) {
                String message = error.getMessage();
                // Certificate validation failures are reported as a time error
                if (message != null && (error instanceof SSLHandshakeException)) {
                    // Matching is case sensitive because ignoreCase is false. A null message skips
                    // the check and keeps the network error.
                    if (StringsKt.contains(message, "Chain validation failed", false) || StringsKt.contains(message, "Unacceptable certificate", false)) {
                        messageRes = R.string.hmk_error_time;
                    }
                }
            } else {
                messageRes = R.string.hmk_error_time;
            }
            showDialog(new StatusState(30, Integer.valueOf(messageRes), Integer.valueOf(R.string.hmk_network_not_network_retry), new androidx.activity.d_2(this), false, null));
            return;
        }
        // Offline path: checking and setting the flag under the lock means concurrent errors add
        // the listener only once, until resetNetworkListener clears the flag under the same lock.
        synchronized(this) {
            if (this.networkDialogShown == false) {
                this.networkDialogShown = true;
                NetworkMonitor.addListener(this.networkListener);
            }
        }
        showDialog(new StatusState(30, Integer.valueOf(R.string.hmk_network_no_network), Integer.valueOf(R.string.hmk_dialog_settings), NetworkSettingsAction.OPEN_SETTINGS, false, null));
    }

    // Returns non-null when the error has been handled
    public kotlin.Unit resolveError(ApiException e) {
        return null;
    }

    /** The name ActionConsumer calls handleError by. */
    public final void onError(Throwable error) {
        handleError(error);
    }

    /** The name ProfileViewModel calls dismissDialog by. */
    public final void clearStatus() {
        dismissDialog();
    }

    public final void dismissDialog() {
        // Dismissing posts the LOADING state rather than a null value.
        showDialog(StatusState.LOADING);
    }

    public final io.reactivex.disposables.Disposable observeLoading(Observable<Boolean> loading) {
        Observable<Boolean> subscribed = loading.subscribeOn(Schedulers.io());
        // The consumer built with 2 sees errors through doOnError, and the one built with 3
        // receives each emitted value. observeRefreshing uses 0 and 1 the same way. Nothing here
        // moves emissions back to the main thread.
        RefreshResultConsumer errorConsumer = new RefreshResultConsumer(this, 2);
        Consumer emptyConsumer = Functions.emptyConsumer();
        Action emptyAction = Functions.EMPTY_ACTION;
        Observable<Boolean> tracked = subscribed.doOnError(errorConsumer);
        LambdaObserver observer = new LambdaObserver<>(new RefreshResultConsumer(this, 3), Functions.ON_ERROR_MISSING, emptyAction, emptyConsumer);
        tracked.subscribe(observer);
        // The LambdaObserver is returned as the Disposable, so disposing it ends the subscription.
        return observer;
    }

    public final io.reactivex.disposables.Disposable observeRefreshing(Observable<Boolean> start) {
        Observable<Boolean> subscribed = start.subscribeOn(Schedulers.io());
        RefreshResultConsumer errorConsumer = new RefreshResultConsumer(this, 0);
        Consumer emptyConsumer = Functions.emptyConsumer();
        Action emptyAction = Functions.EMPTY_ACTION;
        Observable<Boolean> tracked = subscribed.doOnError(errorConsumer);
        LambdaObserver observer = new LambdaObserver<>(new RefreshResultConsumer(this, 1), Functions.ON_ERROR_MISSING, emptyAction, emptyConsumer);
        tracked.subscribe(observer);
        return observer;
    }

    public MutableLiveData<StatusState> getAlertEvent() {
        return this.alertEvent;
    }

    /**
     * Shares this object's lock with the offline branch of handleError, so a reset cannot fall
     * between that branch's flag check and its addListener call.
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
