package instantchain;

import android.content.Intent;
import android.net.Uri;
import android.os.Message;

import app.lifecycle.AppGlobals;
import app.log.Logger;

/**
 * Asks the instant runtime to install a package by opening its link; the runtime answers with the
 * INSTANT_ADDED or INSTANT_ADDED_FAIL broadcast.
 */
public final class StartupChain extends Chain {
    public static final int launchWhat = nextId();

    @Override
    public boolean handleMessage(Message msg) {
        if (msg.what != launchWhat) {
            return false;
        }
        Uri uri = Uri.parse("hap://app/" + msg.obj + "?__E_shortcut__=1");
        Intent intent = new Intent(Intent.ACTION_VIEW, uri).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        try {
            AppGlobals.getContext().startActivity(intent);
        } catch (Exception e) {
            Logger.warn(tag, "no instant runtime: " + uri);
        }
        return true;
    }
}
