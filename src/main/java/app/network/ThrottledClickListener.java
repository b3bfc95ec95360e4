/*
 * Click listener that runs a StatusState's action and, if the state asks for it, finishes the
 * host, ignoring clicks within 400 ms of the last accepted one.
 */
package app.network;

import android.view.View;

import com.heytap.wearable.market.component.activity.base.StatusManager;

public final class ThrottledClickListener implements View.OnClickListener {
    public final StatusState state;
    public final StatusManager statusManager;
    public long lastClickTime;

    public ThrottledClickListener(StatusState state, StatusManager statusManager) {
        this.state = state;
        this.statusManager = statusManager;
    }

    @Override
    public void onClick(View v) {
        // lastClickTime starts at 0, so the first click passes. After an accepted click at 1000
        // ms, a click at 1300 ms is dropped and one at 1500 ms runs.
        if (Math.abs(System.currentTimeMillis() - this.lastClickTime) > 400L) {
            Runnable runnable = this.state.clickAction;
            if (runnable != null) {
                runnable.run();
            }
            if (this.state.finishOnClick) {
                this.statusManager.host.finish();
            }
            this.lastClickTime = System.currentTimeMillis();
        }
    }
}
