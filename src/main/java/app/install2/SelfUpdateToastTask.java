/*
 * Shows the self-update install toast when run; the shared stateless instance can be posted any
 * number of times.
 */
package app.install2;

import com.heytap.wearable.market.R;

import app.lifecycle.AppGlobals;

public final class SelfUpdateToastTask implements Runnable {
    public static final SelfUpdateToastTask instance = new SelfUpdateToastTask();

    @Override
    public final void run() {
        com.heytap.wearable.support.widget.HeyToast.showMessageRes(AppGlobals.getContext(), R.string.hmk_toast_self_update_install, 0);
    }
}
