package t3;

import app.core.NetworkMonitor;
import app.loader.LoaderHelper;
import app.model.PauseReason;

/**
 * Pauses the downloads when the network goes and resumes them when it comes back.
 */
public final class NetworkListener implements NetworkMonitor.NetworkListener {
    public static final NetworkListener INSTANCE = new NetworkListener();

    @Override
    public void onNetworkChanged(NetworkMonitor.NetworkType current) {
        if (current.isConnected()) {
            LoaderHelper.instance.resume();
        } else {
            LoaderHelper.instance.pause(PauseReason.PAUSE_NO_NETWORK);
        }
    }
}
