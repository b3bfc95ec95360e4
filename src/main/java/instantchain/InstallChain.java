/*
 * Handles an install result: it maps arg1 to a PauseReason and hands that, with the package, to
 * InstantStorage. When no package is left installing, it settles the service state under the
 * InstantService lock and releases the wake lock that EagerChain takes.
 */
package instantchain;

import android.content.Intent;
import android.os.Message;

import com.heytap.wearable.market.component.service.InstantService;

import app.instant.InstantStorage;
import app.lifecycle.AppGlobals;
import app.model.PauseReason;

/**
 * Receives the result of an instant-app install (what = packageMessageWhat, arg1 = the reason code,
 * obj = the package), reports it, and lets the InstantService stop once no install is left.
 */
public final class InstallChain extends Chain {
    /**
     * An instance field, so each InstallChain gets its own id, and senders must read it from the
     * registered instance.
     */
    public final int packageMessageWhat = nextId();

    @Override
    public boolean handleMessage(Message msg) {
        if (msg.what != packageMessageWhat) {
            return false;
        }
        // Stays UNKNOWN when no code equals arg1; when several codes match, the last one in
        // declaration order wins, because the loop never stops early.
        PauseReason reason = PauseReason.UNKNOWN;
        for (PauseReason value : PauseReason.values()) {
            if (value.code == msg.arg1) {
                reason = value;
            }
        }
        InstantStorage.instance.onInstallResult((String) msg.obj, reason);
        // State 4 returns to 1 with another startForegroundService call, state 2 returns to 1, and
        // other states stay as they are.
        if (InstantStorage.installingPackages.isEmpty()) {
            synchronized (InstantService.class) {
                if (InstantService.instantState == 4) {
                    InstantService.instantState = 1;
                    AppGlobals.getContext().startForegroundService(new Intent(AppGlobals.getContext(), InstantService.class));
                } else if (InstantService.instantState == 2) {
                    InstantService.instantState = 1;
                }
                // Checked first because releasing a wake lock that is not held throws.
                if (InstantService.wakeLock.isHeld()) {
                    InstantService.wakeLock.release();
                }
            }
        }
        return true;
    }
}
