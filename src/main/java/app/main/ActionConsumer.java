/*
 * Routes RxJava callbacks for a ProfileViewModel by kind: kind 0 logs an error and passes it to
 * the view model, kind 1 starts the store query, and any other kind reloads when it is given true.
 * Kind 1 builds the chain that uses the other two kinds. The deferred query runs on the
 * computation scheduler. A found result is posted through ResultMapper and becomes false, and an
 * empty result becomes true. The kind-2 instance receives success and the kind-0 instance receives
 * errors.
 */
package app.main;

import java.util.Objects;

import app.network.NetworkErrorViewModel;
import app.network.StatusState;
import log.Logger;
import io.reactivex.Maybe;
import io.reactivex.MaybeObserver;
import io.reactivex.Scheduler;
import io.reactivex.exceptions.Exceptions;
import io.reactivex.functions.Action;
import io.reactivex.functions.Consumer;
import io.reactivex.internal.functions.Functions;
import io.reactivex.internal.operators.maybe.MaybeCallbackObserver;
import io.reactivex.schedulers.Schedulers;

public final class ActionConsumer implements Consumer {

    public final int kind;

    public final ProfileViewModel owner;

    @Override
    public final void accept(final Object value) {
        // Kind 2, which kind 1 creates for success, lands in the default branch, as does any other
        // kind above 1.
        switch (this.kind) {
            case 0:
                final NetworkErrorViewModel profileViewModel = this.owner;
                final Throwable error = (Throwable) value;
                Logger.error("query", "error: " + error.getMessage(), error);
                profileViewModel.onError(error);
                return;
            case 1:
                final ProfileViewModel profileViewModel2 = this.owner;
                final Boolean b = (Boolean) value;
                // compareAndSet lets only the caller that flips the flag from false to true start
                // the query; while the flag is already true, the view model reloads instead.
                if (!profileViewModel2.profileLoading.compareAndSet(false, true)) {
                    profileViewModel2.reload();
                } else {
                    final QueryCallable query = QueryCallable.STORE_QUERY;
                    final Maybe source = Maybe.defer(query);
                    final ResultMapper resultMapper = new ResultMapper(profileViewModel2);
                    // defaultIfEmpty turns an empty query into TRUE, so the kind-2 consumer
                    // reloads; a found row maps to false through ResultMapper, so no reload
                    // follows.
                    final Maybe deferred = source.map(resultMapper).defaultIfEmpty(Boolean.TRUE);
                    final Scheduler scheduler = Schedulers.computation();
                    Objects.requireNonNull(scheduler, "scheduler is null");
                    final ActionConsumer onSuccess = new ActionConsumer(profileViewModel2, 2);
                    final Consumer onError = new ActionConsumer(profileViewModel2, 0);
                    final Action onComplete = Functions.EMPTY_ACTION;
                    final MaybeObserver observer = new MaybeCallbackObserver<>(onSuccess, onError, onComplete);
                    Objects.requireNonNull(observer, "observer is null");
                    // Matches RxJava's own subscribe wrapping: null-pointer errors pass through,
                    // throwIfFatal rethrows fatal errors, and any other failure is wrapped in a
                    // NullPointerException that keeps it as the cause.
                    try {
                        deferred.subscribeOn(scheduler).subscribe(observer);
                    } catch (NullPointerException ex) {
                        throw ex;
                    } catch (Throwable ex) {
                        Exceptions.throwIfFatal(ex);
                        final NullPointerException npe = new NullPointerException("subscribeActual failed");
                        npe.initCause(ex);
                        throw npe;
                    }
                }
                // Posted on both paths as soon as the subscribe call or the reload returns;
                // subscribeOn makes the query asynchronous, so this does not wait for its result.
                profileViewModel2.dialogEvent.postValue(StatusState.SUCCESS);
                return;
            default:
                final ProfileViewModel profileViewModel3 = this.owner;
                final Boolean b2 = (Boolean) value;
                if (b2) {
                    profileViewModel3.reload();
                }
        }
    }

    public ActionConsumer(ProfileViewModel owner, int kind) {
        this.kind = kind;
        this.owner = owner;
    }
}
