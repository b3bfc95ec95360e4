/*
 * Builds threads under one of two naming schemes, chosen by which constructor was used, so the
 * cast in newThread always matches the counter's real type.
 */
package app.core;

import java.util.concurrent.ThreadFactory;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.concurrent.atomic.AtomicLong;

public final class PoolThreadFactory implements ThreadFactory {
    // 0: "hey#" threads counted by an AtomicLong; 1: daemon "CommonPool-worker-" threads counted by an AtomicInteger
    public final int kind;
    public final Object counter;

    @Override
    public final Thread newThread(Runnable runnable) {
        switch (kind) {
            case 0: {
                AtomicLong threadCounter = (AtomicLong) counter;
                return new Thread(runnable, "hey#" + threadCounter.getAndIncrement());
            }
            default: {
                AtomicInteger threadCounter = (AtomicInteger) counter;
                // incrementAndGet names the first thread CommonPool-worker-1 when the counter
                // starts at 0, while the hey# branch uses getAndIncrement and starts at the
                // counter's current value; daemon threads do not hold up JVM exit.
                Thread thread = new Thread(runnable, "CommonPool-worker-" + threadCounter.incrementAndGet());
                thread.setDaemon(true);
                return thread;
            }
        }
    }

    public PoolThreadFactory(AtomicInteger counter) {
        kind = 1;
        this.counter = counter;
    }

    public PoolThreadFactory(AtomicLong counter) {
        kind = 0;
        this.counter = counter;
    }
}
