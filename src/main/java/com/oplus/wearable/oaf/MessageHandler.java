/*
 * Base message handler: both flags are fixed true, handle ignores input, parse returns null.
 */
package com.oplus.wearable.oaf;

public abstract class MessageHandler<T> {

    public final boolean sendEnabled = true;

    public final boolean receiveEnabled = true;

    public void handle(int msgType, T msg) {

    }

    public T parse(byte[] bytes) {
        return null;
    }
}
