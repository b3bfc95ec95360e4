/*
 * Rx consumer whose int kind picks how a query, header-refresh or footer-refresh result becomes a
 * view model event. The error kinds 0, 2 and 4 log the throwable under a tag and then either hand
 * it to the view model or post a code-30 state whose text depends on whether the device is
 * connected at that moment. Kinds 1, 3 and the default turn a Boolean result into a dialog, toast
 * or alert state. The argument is cast to the type each kind expects, so pairing a kind with the
 * wrong stream fails with a ClassCastException.
 */
package app.network;

import androidx.lifecycle.MutableLiveData;

import com.heytap.wearable.market.R;

import app.core.NetworkMonitor;

import logging.Logger;

public final class RefreshResultConsumer implements io.reactivex.functions.Consumer {
    public final NetworkErrorViewModel viewModel;

    public RefreshResultConsumer(NetworkErrorViewModel networkErrorViewModel, int i) {
        this.kind = i;
        this.viewModel = networkErrorViewModel;
    }

    @Override
    public final void accept(Object obj) {
        switch (this.kind) {
            case 0: {
                NetworkErrorViewModel networkErrorViewModel = this.viewModel;
                Throwable th = (Throwable) obj;
                Logger.error("query", "error: " + th.getMessage(), th);
                networkErrorViewModel.handleError(th);
                return;
            }
            case 1: {
                NetworkErrorViewModel networkErrorViewModel = this.viewModel;
                Boolean bool = (Boolean) obj;
                networkErrorViewModel.dialogEvent.postValue(StatusState.SUCCESS);
                return;
            }
            case 2: {
                NetworkErrorViewModel networkErrorViewModel = this.viewModel;
                Throwable th = (Throwable) obj;
                Logger.error("header", "error: " + th.getMessage(), th);
                MutableLiveData<StatusState> toastEvent = networkErrorViewModel.toastEvent;
                NetworkMonitor monitor = NetworkMonitor.INSTANCE;
                // Connectivity is read when the error arrives: online gives the pull-down error
                // text and offline the no-network text. The resource id becomes an Integer
                // payload, which the toast observer shows as a string resource.
                Integer contentText = NetworkMonitor.currentNetworkType().isConnected()
                        ? R.string.hmk_refresh_header_pull_down_error
                        : R.string.hmk_network_no_network;
                toastEvent.postValue(new StatusState(30, contentText, null, null, false, null));
                return;
            }
            case 3: {
                NetworkErrorViewModel networkErrorViewModel = this.viewModel;
                Boolean bool = (Boolean) obj;
                networkErrorViewModel.toastEvent.postValue(StatusState.SUCCESS);
                return;
            }
            case 4: {
                NetworkErrorViewModel networkErrorViewModel = this.viewModel;
                Throwable th = (Throwable) obj;
                Logger.error("footer", "error: " + th.getMessage(), th);
                MutableLiveData<StatusState> alertEvent = networkErrorViewModel.getAlertEvent();
                NetworkMonitor monitor = NetworkMonitor.INSTANCE;
                // The same choice for the footer: online picks the generic pull-up error, offline
                // the network-specific one, posted as a code-30 alert.
                Integer contentText = NetworkMonitor.currentNetworkType().isConnected()
                        ? R.string.hmk_refresh_footer_pull_up_error
                        : R.string.hmk_refresh_footer_pull_up_error_network;
                alertEvent.postValue(new StatusState(30, contentText, null, null, false, null));
                return;
            }
            default: {
                NetworkErrorViewModel networkErrorViewModel = this.viewModel;
                Boolean bool = (Boolean) obj;
                MutableLiveData<StatusState> alertEvent = networkErrorViewModel.getAlertEvent();
                // The default kind passes the Boolean result through as the payload of a code-10
                // alert state.
                alertEvent.postValue(new StatusState(10, bool, null, null, false, null));
                return;
            }
        }
    }

    /**
     * Set once by the constructor; any value above 4, or below 0, falls to the default branch.
     */
    public final int kind;
}
