/*
 * Creates threads named from a fixed tag and a shared counter, so a counter starting at 1 with tag
 * "db" gives db#1, db#2 and so on.
 */
package app.core;

import java.util.concurrent.ThreadFactory;
import java.util.concurrent.atomic.AtomicLong;

public final class NamedThreadFactory implements ThreadFactory {
    public final String tag;
    public final AtomicLong counter;

    @Override
    public final Thread newThread(Runnable runnable) {
        return new Thread(runnable, tag + "#" + counter.getAndIncrement());
    }

    public NamedThreadFactory(String tag, AtomicLong counter) {
        this.tag = tag;
        this.counter = counter;
    }
}
