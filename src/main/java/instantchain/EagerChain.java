/*
 * On a start message for a package, moves the service state under the InstantService class lock
 * and then forwards the package to the registered StartupChain.
 */
package instantchain;

import android.content.Intent;
import android.os.Message;

import com.heytap.wearable.market.component.service.InstantService;

import app.lifecycle.AppGlobals;
import app.log.Logger;

/**
 * Keeps the InstantService in the foreground while installs run, then hands each install to the
 * StartupChain.
 */
public final class EagerChain extends Chain {
    public static final int startWhat = nextId();

    @Override
    public boolean handleMessage(Message msg) {
        if (msg.what != startWhat) {
            return false;
        }
        String pkgName = (String) msg.obj;
        synchronized (InstantService.class) {
            // From state 0 it goes to 2, takes the wake lock for at most 600000 ms (ten minutes)
            // and starts the foreground service; state 1 becomes 4; any other state is left as it
            // is.
            if (InstantService.instantState == 0) {
                InstantService.instantState = 2;
                InstantService.wakeLock.acquire(10 * 60 * 1000L);
                Logger.info(tag, "start InstantService");
                AppGlobals.getContext().startForegroundService(new Intent(AppGlobals.getContext(), InstantService.class));
            } else if (InstantService.instantState == 1) {
                InstantService.instantState = 4;
            }
        }
        // A StartupChain must already be registered.
        StartupChain startup = getChain(StartupChain.class);
        startup.handler.sendMessage(startup.handler.obtainMessage(StartupChain.launchWhat, pkgName));
        return true;
    }
}
