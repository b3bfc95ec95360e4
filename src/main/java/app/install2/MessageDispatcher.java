/*
 * Adapts Android Handler callbacks to one of two message handlers. The constructor that was used
 * records kind 0 for an InstallChain or 1 for a Chain. handleMessage casts target back according
 * to that tag and returns its result.
 */
package app.install2;

import android.os.Handler;
import android.os.Message;

import instantchain.Chain;

public final class MessageDispatcher implements Handler.Callback {
    // 0 dispatches to an InstallChain, 1 to a Chain
    public final int kind;
    public final Object target;

    public MessageDispatcher(InstallChain target) {
        this.kind = 0;
        this.target = target;
    }

    @Override
    public final boolean handleMessage(Message msg) {
        switch (this.kind) {
            case 0:
                return ((InstallChain) this.target).handleMessage(msg);
            default:
                return ((Chain) this.target).handleMessage(msg);
        }
    }

    public MessageDispatcher(Chain target) {
        this.kind = 1;
        this.target = target;
    }
}
