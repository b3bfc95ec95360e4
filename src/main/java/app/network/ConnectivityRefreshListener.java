/*
 * Restarts a failed load once the device is back online: a connected network type makes the view
 * model reset its network listener and then retry, while a disconnected type is ignored.
 */
package app.network;

import app.core.NetworkMonitor;

public final class ConnectivityRefreshListener implements NetworkMonitor.NetworkListener {
    public final NetworkErrorViewModel viewModel;

    public ConnectivityRefreshListener(NetworkErrorViewModel networkErrorViewModel) {
        this.viewModel = networkErrorViewModel;
    }

    @Override
    public final void onNetworkChanged(NetworkMonitor.NetworkType networkType) {
        NetworkErrorViewModel networkErrorViewModel = this.viewModel;
        if (networkType.isConnected()) {
            networkErrorViewModel.resetNetworkListener();
            networkErrorViewModel.onRetry();
        }
    }
}
