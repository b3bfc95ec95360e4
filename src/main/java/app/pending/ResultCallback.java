package app.pending;

/**
 * Receives the result of a pending result on the result handler's thread.
 */
public interface ResultCallback<R extends StatusProvider> {
    void onResult(R result);
}
