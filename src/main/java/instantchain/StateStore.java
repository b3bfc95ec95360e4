/*
 * Debounces install submissions per package on this link's handler. A new submission removes the
 * one still pending and posts again after the delay. When the message fires, the package goes to
 * loader as an EagerChain start message.
 */
package instantchain;

import android.os.Message;

import app.log.Logger;

/**
 * Accepts instant-app installs: a later submission for a package replaces one still waiting.
 */
public abstract class StateStore extends Chain {
    public final int submitWhat = nextId();

    /** The link that starts a submitted install. */
    public Chain loader;

    public final void submitLatestTask(Chain loader, String pkgName, long delay) {
        // Interning makes equal names the same object, which removeMessages needs because it
        // matches obj by identity; a null name matches every pending submission.
        pkgName = pkgName == null ? null : pkgName.intern();
        handler.removeMessages(submitWhat, pkgName);
        Message message = handler.obtainMessage(submitWhat, pkgName);
        message.arg1 = loader == null ? 0 : 1;
        handler.sendMessageDelayed(message, delay);
    }

    @Override
    public boolean handleMessage(Message msg) {
        if (msg.what != submitWhat) {
            return false;
        }
        String pkgName = (String) msg.obj;
        Logger.info(tag, "submit: " + pkgName);
        // With no loader set, the submission is only logged.
        if (loader != null) {
            loader.handler.sendMessage(loader.handler.obtainMessage(EagerChain.startWhat, pkgName));
        }
        return true;
    }
}
