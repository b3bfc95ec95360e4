/*
 * Starts an asynchronous send of a protobuf message and returns its MessageResult at once, so
 * callers wait on the result's callbacks rather than on the send. It logs the type, sequence id
 * and data, queues a SendTask for channel 1 through ThreadPools.executeSerially under the
 * "Oaf.Msg" key, and schedules a delayed message carrying the result on the shared result handler.
 */
package com.oplus.wearable.oaf;

import com.oplus.wearable.appcompat.pending.Status;

import log.Logger;

import app.pending.PendingResultCallbacks;
import app.pending.PendingResultDefault;
import app.pending.ResultHandler;

import com.google.protobuf.MessageLite;

import app.core.ThreadPools;

public final class MessageSender {

    public static final PendingResultCallbacks<Status> send(int messageType, MessageLite data) {
        final MessageResult messageResult = new MessageResult();
        StringBuilder builder = new StringBuilder("send: (").append(messageType).append(") (");
        builder.append(messageResult.sequenceId);
        builder.append(") ");
        builder.append(data);
        Logger.debug("Oaf.Msg", builder.toString());
        final int channel = 1;
        ThreadPools.executeSerially("Oaf.Msg", new SendTask(channel, messageType, data, messageResult));
        // A send still queued after 10 s finishes as TIMEOUT; the later status is then ignored.
        ResultHandler handler = PendingResultDefault.handler.getValue();
        handler.sendMessageDelayed(handler.obtainMessage(2, messageResult), 10000L);
        return messageResult;
    }
}
