/*
 * Abstract result holder typed by a status-carrying result, exposing a Status listener.
 */
package app.pending;

import com.oplus.wearable.appcompat.pending.Status;

public abstract class PendingResultCallbacks<R extends StatusProvider> {
    public interface ResultListener {
        void onResult(Status result);
    }
}
