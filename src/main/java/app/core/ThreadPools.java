/*
 * Runs work in one of three places: a shared pool that grows without bound, the main thread's
 * Handler, or a single-thread executor per tag that runs its tasks in submission order. The
 * executeOnCommonPool, postToMainThread and executeSerially methods only forward to runAsync,
 * postMain and runSerial.
 */
package app.core;

import android.os.Handler;
import android.os.Looper;

import java.util.HashMap;
import java.util.concurrent.Executor;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.SynchronousQueue;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicLong;

public final class ThreadPools {

    public static final String SERIAL_SINGLE = "__single__";

    public static void runAsync(Runnable runnable) {
        SharedPool.commonPool.execute(runnable);
    }

    public static boolean postMain(Runnable runnable) {
        // Returns Handler.post's result, which is false when the main looper is exiting and the
        // task was not queued.
        return MainThread.mainHandler.post(runnable);
    }

    public static void runSerial(String tag, Runnable runnable) {
        SerialExecutors.INSTANCE.getExecutor(tag).execute(runnable);
    }

    // The names most callers use for runAsync, postMain and runSerial.
    public static void executeOnCommonPool(Runnable runnable) {
        runAsync(runnable);
    }

    public static boolean postToMainThread(Runnable runnable) {
        return postMain(runnable);
    }

    public static void executeSerially(String tag, Runnable runnable) {
        runSerial(tag, runnable);
    }

    public static final class SerialExecutors {

        public static final SerialExecutors INSTANCE = new SerialExecutors();
        public static final HashMap<String, Executor> executors = new HashMap<>();

        /**
         * Looks the tag up under the map's lock and, if it is absent, checks again inside a second
         * locked block before creating one, so two callers racing on a new tag end up sharing one
         * executor.
         */
        public Executor getExecutor(String tag) {
            Executor executor;
            synchronized (executors) {
                executor = executors.get(tag);
            }
            if (executor == null) {
                synchronized (executors) {
                    executor = executors.get(tag);
                    if (executor == null) {
                        // One core thread, a maximum of one and an unbounded queue keep a tag's
                        // tasks strictly sequential; because core timeout is allowed, the thread
                        // exits after 15 idle seconds and its replacement takes the counter's next
                        // value, e.g. tag#1 then tag#2.
                        ThreadPoolExecutor pool = new ThreadPoolExecutor(1,
                            1,
                            15L,
                            TimeUnit.SECONDS, new LinkedBlockingQueue<>(), new NamedThreadFactory(tag, new AtomicLong(1L)));
                        executor = pool;
                        pool.allowCoreThreadTimeOut(true);
                        executors.put(tag, executor);
                    }
                }
            }
            return executor;
        }
    }

    // holder classes keep the handler and the pool lazily initialised
    public static final class MainThread {
        public static final MainThread INSTANCE = null;
        public static final Handler mainHandler = new Handler(Looper.getMainLooper());
    }

    public static final class SharedPool {
        public static final SharedPool INSTANCE = null;
        public static final Executor commonPool;

        static {
            AtomicLong counter = new AtomicLong(1L);
            PoolThreadFactory factory = new PoolThreadFactory(counter);
            // With zero core threads and a SynchronousQueue, each submission goes to an idle
            // worker or starts a new one, so the pool never queues work; idle workers end after 15
            // seconds.
            commonPool = new ThreadPoolExecutor(0,
                Integer.MAX_VALUE,
                15L,
                TimeUnit.SECONDS, new SynchronousQueue<>(), factory);
        }
    }
}
