/*
 * Runnable with two shared instances chosen by an int code: code 0 opens the system network
 * settings screen, and any other code shows the no-network toast through the application context.
 */
package app.network;

import android.content.Intent;

import app.lifecycle.AppGlobals;

import com.heytap.wearable.market.R;
import com.heytap.wearable.support.widget.HeyToast;

public final class NetworkSettingsAction implements Runnable {
    public static final NetworkSettingsAction OPEN_SETTINGS = new NetworkSettingsAction(0);
    public static final NetworkSettingsAction SHOW_NO_NETWORK = new NetworkSettingsAction(1);
    public final int action;

    public NetworkSettingsAction(int i) {
        this.action = i;
    }

    @Override
    public final void run() {
        int i = this.action;
        if (i == 0) {
            // Any failure to start the settings activity, such as no matching screen on the
            // device, is caught and dropped, so this branch does not throw.
            try {
                Intent intent = new Intent("android.settings.NETWORK_CONNECTED");
                intent.setPackage("com.android.settings");
                intent.addFlags(268435456);
                AppGlobals.getContext().startActivity(intent);
            } catch (Exception ignored) {
            }
        } else {
            HeyToast.showMessageRes(AppGlobals.getContext(), R.string.hmk_network_no_network, 0);
        }
    }
}
