package app.http.common;

import java.util.concurrent.atomic.AtomicLong;

/**
 * Holds the process-wide atomic counter that numbers logged HTTP exchanges.
 */
public final class RequestCounter {
    public static final AtomicLong counter = new AtomicLong(0);
}
