/*
 * Runs on the shared pending-result looper and dispatches by message code: it hands a stored
 * result to its callback or finishes a pending result with a timeout status. Codes other than 1
 * and 2, or a payload of the wrong type, are ignored.
 */
package app.pending;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.oplus.wearable.appcompat.pending.Status;

import kotlin.jvm.internal.Intrinsics;

public final class ResultHandler extends Handler {
    public ResultHandler(Looper looper) {
        super(looper);
    }

    @Override
    public void handleMessage(Message msg) {
        Intrinsics.checkNotNullParameter(msg, "msg");
        Object obj = msg.obj;
        int what = msg.what;
        if (what != 1) {
            // what 2: the pending result timed out
            if (what == 2 && (obj instanceof PendingResultDefault)) {
                ((PendingResultDefault) obj).finish(new Status(1, "TIMEOUT"));
                return;
            }
            return;
        }
        // what 1: deliver a result to its callback
        if (obj instanceof PendingResultDefault.ResultMessage) {
            PendingResultDefault.ResultMessage resultMessage = (PendingResultDefault.ResultMessage) obj;
            // The callback runs on the handler thread, not the thread that posted the message.
            resultMessage.callback.onResult(resultMessage.result);
        }
    }
}
