/*
 * Stand-in for the wearable messaging SDK's link to the paired phone (outside code and a device,
 * not served by a registry). Outbound, it keeps every frame the app sends ([type] + message) in
 * sent, while a phone is connected. Inbound, deliver() plays the SDK's dispatcher: on its own
 * thread it makes the handler class registered in ApiHolder, strips the type byte, lets the
 * handler parse the bytes and hands it the result.
 */
package com.oplus.wearable.oaf;

import android.content.Context;

import com.oplus.wearable.appcompat.pending.Status;

import java.util.Arrays;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.Future;
import java.util.concurrent.LinkedBlockingQueue;

public final class MessageAgent {
    public static final Companion Companion = new Companion();

    public static final class Companion {
        /** Whether a phone is paired and in reach. */
        public volatile boolean connected = true;
        /** The frames sent to the phone, oldest first. */
        public final LinkedBlockingQueue<byte[]> sent = new LinkedBlockingQueue<>();
        private final ExecutorService inbound = Executors.newSingleThreadExecutor();

        public Status checkConnection(Context context) {
            return connected ? new Status(0, "CONNECTED") : new Status(2, "NOT_CONNECTED");
        }

        public Status sendMessage(int channel, byte[] frame) {
            if (!connected) {
                return new Status(2, "NOT_CONNECTED");
            }
            sent.add(frame);
            return new Status(0, "SUCCESS");
        }

        /** A frame from the phone: its first byte is the message type. */
        @SuppressWarnings("unchecked")
        public Future<?> deliver(byte[] frame) {
            return inbound.submit(() -> {
                MessageHandler<Object> handler =
                        (MessageHandler<Object>) ApiHolder.handler.getDeclaredConstructor().newInstance();
                if (handler.receiveEnabled) {
                    handler.handle(frame[0], handler.parse(Arrays.copyOfRange(frame, 1, frame.length)));
                }
                return null;
            });
        }
    }
}
