package app.main;

import java.util.Objects;

import base.BaseViewModel;
import app.network.StatusState;
import common.ErrorUtils;
import log.Logger;
import rxcore.Deferred;
import rxcore.DeferredObserver;
import rxcore.TaskScheduler;
import rxfunc.Task;
import rxfunc.ValueHandler;
import rxfunctions.Defaults;
import rxinternal.HandleSlots;
import rxmaybe.CallableDeferred;
import rxmaybe.CallbackObserver;
import rxmaybe.MappedDeferred;
import rxmaybe.ScheduledObserver;
import rxmaybe.SubscribeTask;
import rxschedulers.BackgroundSchedulers;

/**
 * Kind 0 handles an error, kind 1 a trigger, and any other kind the Boolean result of the query
 * started by kind 1.
 */
public final class ActionConsumer implements ValueHandler {

    public final int kind;

    public final ProfileViewModel owner;

    @Override
    public final void accept(final Object value) {
        switch (this.kind) {
            case 0:
                final BaseViewModel profileViewModel = this.owner;
                final Throwable error = (Throwable) value;
                // The error is logged before being passed to onError.
                Logger.error("query", "error: " + error.getMessage(), error);
                profileViewModel.onError(error);
                return;
            case 1:
                final ProfileViewModel profileViewModel2 = this.owner;
                final Boolean b = (Boolean) value;
                // Only the first call wins compareAndSet and starts the query; every later call
                // just reloads, since started is not reset here.
                if (!profileViewModel2.started.compareAndSet(false, true)) {
                    profileViewModel2.reload();
                } else {
                    final QueryCallable query = QueryCallable.STORE_QUERY;
                    final CallableDeferred source = new CallableDeferred<>(query);
                    final ResultMapper resultMapper = new ResultMapper(profileViewModel2);
                    // ResultMapper always yields false, so a TRUE reaching kind 2 can only come
                    // from orDefault(Boolean.TRUE), which triggers a reload.
                    final Deferred deferred = new MappedDeferred<>(source, resultMapper).orDefault(Boolean.TRUE);
                    final TaskScheduler scheduler = BackgroundSchedulers.COMPUTATION;
                    Objects.requireNonNull(scheduler, "scheduler is null");
                    final ActionConsumer onSuccess = new ActionConsumer(profileViewModel2, 2);
                    final ValueHandler onError = Defaults.ERROR_HANDLER;
                    final Task onComplete = Defaults.EMPTY_TASK;
                    final DeferredObserver observer = new CallbackObserver<>(onSuccess, onError, onComplete);
                    Objects.requireNonNull(observer, "observer is null");
                    // onSubscribe receives the handle before the work is scheduled. The scheduled
                    // task is then stored in scheduled.task.
                    try {
                        final ScheduledObserver scheduled = new ScheduledObserver<>(observer);
                        observer.onSubscribe(scheduled);
                        HandleSlots.replace(scheduled.task, scheduler.schedule(new SubscribeTask<>(scheduled, deferred)));
                    } catch (NullPointerException ex) {
                        throw ex;
                    } catch (Throwable ex) {
                        ErrorUtils.throwIfFatal(ex);
                        final NullPointerException npe = new NullPointerException("subscribeActual failed");
                        npe.initCause(ex);
                        throw npe;
                    }
                }
                // The status is set to SUCCESS on both paths, before the background query
                // finishes.
                profileViewModel2.status.i(StatusState.SUCCESS);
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
