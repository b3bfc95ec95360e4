/*
 * Implements a one-shot pending result. Each instance gets a sequence number for its log tag and
 * is completed at most once: finish builds the concrete result through createResult, and setResult
 * stores it, releases the latch and notifies then drops every registered listener. A single
 * background handler is shared by all instances, created lazily on first use. That handler can end
 * a pending result early with a timeout status by calling finish.
 */
package app.pending;

import android.os.HandlerThread;
import android.os.Looper;
import androidx.core.util.Preconditions;
import app.logging.Logger;
import kotlin.reflect.KProperty;
import kotlin.jvm.internal.Lambda;
import kotlin.jvm.internal.PropertyReference1Impl;
import kotlin.jvm.internal.Reflection;
import com.oplus.wearable.appcompat.pending.Status;
import kotlin.Lazy;
import kotlin.LazyKt;
import kotlin.LazyThreadSafetyMode;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Intrinsics;

import java.util.Objects;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.atomic.AtomicInteger;

public abstract class PendingResultDefault<R extends StatusProvider> extends PendingResultCallbacks<R> {
    /**
     * Shared by all instances and incremented once per construction, so sequence ids start at 1
     * and stay unique within the process.
     */
    public static final AtomicInteger sequenceCounter;
    /**
     * Built on first access under synchronization, so only one handler thread is ever started
     * however many instances exist.
     */
    public static final Lazy<ResultHandler> handler;

    /**
     * finish refuses to store a result once this flag is true; volatile makes a write from one
     * thread visible to others.
     */
    public volatile boolean consumed;
    public final int sequenceId = PendingResultDefault.sequenceCounter.incrementAndGet();
    public final String logTag = Intrinsics.stringPlus("OafPendingResult #", sequenceId);
    /**
     * The count of 1 makes the latch a one-time done flag: isDone becomes true after the single
     * countDown in setResult and stays true.
     */
    public final CountDownLatch latch = new CountDownLatch(1);
    /**
     * Copy-on-write lets setResult iterate a stable snapshot even if another thread adds a
     * listener at the same time.
     */
    public final CopyOnWriteArrayList<ResultListener> listeners = new CopyOnWriteArrayList<>();

    public R result;
    public Status status;

    public static final class ResultMessage<R extends StatusProvider> {

        public ResultCallback<R> callback;
        public R result;
    }

    // creates the handler on its own background thread
    public static final class HandlerFactory extends Lambda<ResultHandler> implements Function0<ResultHandler> {
        public static final HandlerFactory INSTANCE = new HandlerFactory();

        public HandlerFactory() {
            super(0);
        }

        @Override
        public ResultHandler invoke() {
            HandlerThread handlerThread = new HandlerThread("OafPendingResult");
            handlerThread.start();
            Looper looper = handlerThread.getLooper();
            return new ResultHandler(looper);
        }
    }

    public static final class Companion {

        public static final KProperty[] properties;

        static {
            KProperty[] accessors = new KProperty[1];
            // Holds a property reference for the lazy HANDLER accessor; the static block of the
            // outer class reads this array so the Companion is initialized first.
            PropertyReference1Impl propertyReference = new PropertyReference1Impl(Reflection.getOrCreateKotlinClass(Companion.class), "HANDLER", "getHANDLER()Lcom/oplus/wearable/appcompat/pending/PendingResultDefault$Companion$HANDLER$2$1;");
            Objects.requireNonNull(Reflection.property1(propertyReference));
            accessors[0] = propertyReference;
            properties = accessors;
        }
    }

    /**
     * Subclasses turn a Status, such as the timeout status sent by the handler, into their
     * concrete result type.
     */
    public abstract R createResult(Status status);

    /**
     * Only the first call takes effect: once the latch is released, later calls, including a late
     * timeout, return without creating a result.
     */
    public final void finish(Status status) {
        synchronized (this) {
            if (!isDone()) {
                R createResult = createResult(status);
                Intrinsics.checkNotNullParameter(createResult, "result");
                synchronized (this) {
                    if (this.status == null) {
                        // These state checks run only when status is still null, and throw if the
                        // result was already set or already consumed.
                        Preconditions.checkState(!isDone(), "Results have already been set");
                        Preconditions.checkState(!consumed, "Result has already been consumed");
                        setResult(createResult);
                    }
                }
            }
        }
    }

    public final boolean isDone() {
        return latch.getCount() == 0L;
    }

    /**
     * Order matters: result and status are stored before the latch is released, so anyone seeing
     * isDone true also sees them, and listeners run only after that.
     */
    public final void setResult(R r) {
        result = r;
        status = r.getStatus();
        latch.countDown();
        Status status = r.getStatus();
        for (ResultListener listener : this.listeners) {
            listener.onResult(status);
        }
        // Clearing after the loop means each listener is notified at most once.
        this.listeners.clear();
        Logger.log(this.logTag, Intrinsics.stringPlus("onResult(), result = ", status.e));
    }

    static {
        Object properties = Companion.properties;
        sequenceCounter = new AtomicInteger(0);
        // SYNCHRONIZED mode lets HandlerFactory run only once even if several threads first touch
        // the handler together.
        handler = LazyKt.lazy(LazyThreadSafetyMode.SYNCHRONIZED, HandlerFactory.INSTANCE);
    }
}
