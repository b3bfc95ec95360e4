/*
 * Runnable that carries out one queued send and always finishes the shared MessageResult with a
 * Status. It checks the connection through MessageAgent, frames the protobuf bytes behind a
 * one-byte type prefix, sends them on the stored channel, and passes whichever Status came last to
 * finish.
 */
package com.oplus.wearable.oaf;

import com.oplus.wearable.appcompat.pending.Status;

import app.lifecycle.AppGlobals;

import app.pending.PendingResultDefault;

import com.google.protobuf.MessageLite;

public final class SendTask implements Runnable {

    public final int channel;
    public final int messageType;
    public final MessageLite data;
    public final MessageResult result;

    public SendTask(int channel, int messageType, MessageLite data, MessageResult result) {
        this.channel = channel;
        this.messageType = messageType;
        this.data = data;
        this.result = result;
    }

    @Override
    public final void run() {
        PendingResultDefault messageResult = result;
        MessageAgent.Companion agent = MessageAgent.Companion;
        // If the connection check fails, its Status goes straight to finish and nothing is sent.
        Status status = agent.checkConnection(AppGlobals.getContext());
        if (status.isSuccess()) {
            byte[] payload = null;
            byte[] byteArray = data.toByteArray();
            if (byteArray != null) {
                // Index 0 is left free for the type. Example: 3 encoded bytes give a 4-byte
                // payload with the data copied to indices 1 to 3.
                payload = new byte[byteArray.length + 1];
                System.arraycopy(byteArray, 0, payload, 1, byteArray.length);
            }
            // A null encoding still yields a one-byte payload that holds only the type.
            if (payload == null) {
                payload = new byte[1];
            }
            // The first byte carries the message type, the encoded data follows.
            payload[0] = (byte) messageType;
            // The send Status replaces the connection Status, so finish reports the outcome of the
            // send itself.
            status = agent.sendMessage(channel, payload);
        }
        messageResult.finish(status);
    }
}
