/*
 * Gives each link of the install pipeline a Handler on one shared background thread, plus a
 * registry keyed by class so that links can find each other and post messages. Message ids come
 * from one counter, so the ids of different links never collide. A subclass overrides
 * handleMessage and returns true only for its own ids.
 */
package instantchain;

import android.os.Handler;
import android.os.HandlerThread;
import android.os.Looper;
import android.os.Message;

import java.util.HashMap;
import java.util.concurrent.atomic.AtomicInteger;

import app.install2.MessageDispatcher;

/**
 * A link of the instant-app install pipeline. All links share one handler thread; each class
 * registers its latest instance under its own class.
 */
public abstract class Chain {
    /**
     * Incremented before use, so the first id handed out is 0x1001 (4097).
     */
    public static final AtomicInteger idCounter = new AtomicInteger(0x1000);
    public static final HashMap<Class<? extends Chain>, Chain> chains = new HashMap<>();
    public static final Looper looper;

    static {
        // Started once when the class loads, so every link's handler runs on this one thread and
        // handles its messages in order, one at a time.
        HandlerThread thread = new HandlerThread("instant-chain");
        thread.start();
        looper = thread.getLooper();
    }

    public final String tag = "instant-chain";
    public final Handler handler = new Handler(looper, new MessageDispatcher(this));

    public Chain() {
        synchronized (chains) {
            // Keyed by the runtime class, so a second instance of the same link replaces the
            // first.
            chains.put(getClass(), this);
        }
    }

    @SuppressWarnings("unchecked")
    public static <T extends Chain> T getChain(Class<T> c) {
        synchronized (chains) {
            // Null when no instance of exactly c has been constructed yet; a superclass key finds
            // nothing.
            return (T) chains.get(c);
        }
    }

    public static int nextId() {
        return idCounter.incrementAndGet();
    }

    public boolean handleMessage(Message msg) {
        return false;
    }
}
