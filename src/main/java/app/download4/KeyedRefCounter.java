/*
 * Keeps a count per string key. acquire raises the count without blocking. release lowers it,
 * wakes any thread registered in waiters for that key when the count reaches zero, and then drops
 * the counter.
 */
package app.download4;

import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.concurrent.locks.LockSupport;

public class KeyedRefCounter {

    public final Map<String, AtomicInteger> refCounts;
    public final Map<String, Thread> waiters;
    public static final long WAIT_TIMEOUT_NANOS = TimeUnit.MILLISECONDS.toNanos(100L);

    public KeyedRefCounter() {
        refCounts = new HashMap<>();
        waiters = new HashMap<>();
    }

    public void release(String key) {
        AtomicInteger refCount;
        synchronized (refCounts) {
            refCount = refCounts.get(key);
        }
        // Releasing a key that has no counter does nothing.
        if (refCount != null && refCount.decrementAndGet() == 0) {
            Thread waiterThread = null;
            synchronized (waiters) {
                waiterThread = waiters.get(key);
                if (waiterThread != null) {
                    waiters.remove(key);
                }
            }
            if (waiterThread != null) {
                LockSupport.unpark(waiterThread);
            }
            synchronized (refCounts) {
                if (refCount.get() == 0) {
                    // Rechecks for zero under the lock and removes only this same counter, because
                    // an acquire between the decrement and here may have raised it again.
                    refCounts.remove(key, refCount);
                }
            }
        }
    }

    public void acquire(String key) {
        AtomicInteger refCount;
        synchronized (refCounts) {
            refCount = refCounts.get(key);
            if (refCount == null) {
                // The first acquire of a key creates the counter at 0, so the count ends at 1.
                refCount = new AtomicInteger(0);
                refCounts.put(key, refCount);
            }
            refCount.incrementAndGet();
        }
    }
}
