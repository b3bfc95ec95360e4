/*
 * Holds the data behind the card list and profile screens. Static state, shared by every instance,
 * backs a paged list of cards read from the home resource table. When paging loads the last card,
 * the boundary callback either shows the footer or calls loadMore, which fetches the next page on
 * the io scheduler behind an atomic flag. Each instance adds checkHomeCache, which runs the home
 * query through StaleEntryFilter and FetchPagesOnSuccess, and observeItems, which queries the main
 * app list into items. Each entry point checks a guard first so repeated calls do not stack
 * subscriptions.
 */
package app.main;

import android.annotation.SuppressLint;
import android.app.Application;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;
import androidx.paging.DataSource;
import androidx.paging.LivePagedListBuilder;
import androidx.paging.PagedList;

import app.card.FetchPagesOnSuccess;
import app.card.NextPageLoader;
import app.card.StaleEntryFilter;
import app.card.UpgradeDialogHelper;
import app.ids.IdHelper;
import model.CardModel;
import app.network.NetworkErrorViewModel;
import app.network.StatusState;
import app.resource.DownloadResource;
import app.resource.HomeResource;
import app.resource.UpgradeResource;

import com.heytap.wearable.market.component.card.CardType;
import com.heytap.wearable.market.data.db.AppStoreDatabase;

import java.util.List;
import java.util.Objects;
import java.util.concurrent.atomic.AtomicBoolean;

import io.reactivex.Maybe;
import io.reactivex.Observable;
import io.reactivex.Single;
import io.reactivex.disposables.Disposable;
import io.reactivex.exceptions.Exceptions;
import io.reactivex.functions.Action;
import io.reactivex.functions.Consumer;
import io.reactivex.internal.functions.Functions;
import io.reactivex.internal.observers.LambdaObserver;
import io.reactivex.internal.operators.maybe.MaybeCallbackObserver;
import io.reactivex.schedulers.Schedulers;

public final class ProfileViewModel extends NetworkErrorViewModel {
    /**
     * Subscription of the latest loadMore run. Because it is static, it is shared by every
     * instance, and it is disposed before a new run replaces it.
     */
    public static Disposable loadMoreDisposable;
    public static final Companion Companion = new Companion(null);
    /**
     * Shared footer flag set by FooterBoundaryCallback. It is true when the last loaded card is a
     * footer card and false while another page is requested.
     */
    public static final MutableLiveData<Boolean> footerVisible = new MutableLiveData<>();
    public static final LiveData<PagedList<CardModel>> pagedCards;
    public static final MutableLiveData<StatusState> alertEvent;
    /**
     * Guards loadMore. compareAndSet collapses concurrent calls into one run, and loadMore itself
     * only ever sets the flag to true.
     */
    public static final AtomicBoolean loadingMore;
    public Disposable refreshDisposable;
    public Disposable loadDisposable;
    /**
     * Keeps observeItems to a single run. It is set on the first call and nothing in this class
     * resets it, so every later call returns at once.
     */
    public final AtomicBoolean itemsLoading = new AtomicBoolean(false);
    /**
     * Receives the main app list through the observer built around it in observeItems.
     */
    public final MutableLiveData<List<DownloadResource>> items = new MutableLiveData<>();
    public final AtomicBoolean profileLoading = new AtomicBoolean(false);
    public final MutableLiveData<UpgradeResource> profileInfo = new MutableLiveData<>();

    public static final class Companion {
        public Companion(IdHelper marker) {
        }

        public static final void loadMore(Companion companion) {
            // Returns immediately while a run is marked in progress. For example, two boundary
            // callbacks in a row start only one fetch.
            if (!ProfileViewModel.loadingMore.compareAndSet(false, true)) {
                return;
            }
            // Disposes any earlier subscription before the static reference is replaced, so at
            // most one is held.
            Disposable previous = ProfileViewModel.loadMoreDisposable;
            if (previous != null) {
                previous.dispose();
            }
            NextPageLoader loader = NextPageLoader.INSTANCE;
            Observable source = Observable.fromCallable(loader);
            NextPageFunction function = NextPageFunction.INSTANCE;
            // The callable runs only on subscription, and subscribeOn moves both it and the
            // flatMap onto the io scheduler, off the caller's thread.
            Observable observable = source.flatMap(function).subscribeOn(Schedulers.io());
            androidx.room.f_2 errorHandler = androidx.room.f_2.e;
            Consumer emptyConsumer = Functions.emptyConsumer();
            Action emptyAction = Functions.EMPTY_ACTION;
            Observable handled = observable.doOnError(errorHandler);
            androidx.room.e_2 resultHandler = androidx.room.e_2.d;
            Consumer errorConsumer = Functions.ON_ERROR_MISSING;
            // LambdaObserver takes onNext, onError, onComplete and onSubscribe in that order.
            // Results go to resultHandler. Errors first pass through the doOnError handler, then
            // reach the missing-error consumer, which reports them to RxJavaPlugins.
            LambdaObserver subscriber = new LambdaObserver<>(resultHandler, errorConsumer, emptyAction, emptyConsumer);
            handled.subscribe(subscriber);
            ProfileViewModel.loadMoreDisposable = subscriber;
        }

        /** The name the load-more and footer retry listeners call loadMore by. */
        public static final void resubscribe(Companion companion) {
            loadMore(companion);
        }
    }

    // Shows the footer when the list ends on a footer card, otherwise loads more pages.
    public static final class FooterBoundaryCallback extends PagedList.BoundaryCallback<CardModel> {
        public FooterBoundaryCallback() {
        }

        @Override
        public void onItemAtEndLoaded(CardModel item) {
            CardModel cardModel = item;
            kotlin.jvm.internal.Intrinsics.checkNotNullParameter(cardModel, "item");
            // Any card other than a footer means the list may continue, so the footer is hidden
            // and another page is requested. A footer card only shows the footer and requests
            // nothing.
            if (cardModel.type != CardType.FOOTER) {
                ProfileViewModel.footerVisible.setValue(Boolean.FALSE);
                ProfileViewModel.Companion.loadMore(ProfileViewModel.Companion);
            } else {
                ProfileViewModel.footerVisible.setValue(Boolean.TRUE);
            }
        }
    }

    static {
        FooterBoundaryCallback callback = new FooterBoundaryCallback();
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(callback, "callback");
        // Built once when the class initialises, so every instance and screen shares the same
        // paged list.
        DataSource.Factory<Integer, HomeResource> factory = AppStoreDatabase.Companion.getInstance().getHomeResourceDao().createFactory();
        androidx.room.c_2 keyMapper = androidx.room.c_2.c;
        Objects.requireNonNull(factory);
        // Loads pages of 10 with a prefetch distance of 10 and a first load of 30, with
        // placeholders enabled and no upper bound on items kept. The boundary callback fires when
        // the end of this list is loaded.
        LiveData liveData = new LivePagedListBuilder(factory.map(keyMapper), new PagedList.Config.Builder().setPageSize(10).setPrefetchDistance(10).setEnablePlaceholders(true).setInitialLoadSizeHint(30).setMaxSize(Integer.MAX_VALUE).build()).setBoundaryCallback(callback).build();
        kotlin.jvm.internal.Intrinsics.checkNotNullExpressionValue(liveData, "LivePagedListBuilder(\n  \u2026ack)\n            .build()");
        pagedCards = liveData;

        alertEvent = new androidx.lifecycle.MutableLiveData<>();
        loadingMore = new AtomicBoolean(false);
    }

    public ProfileViewModel(Application application) {
        super(application);
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(application, "application");
    }

    @Override
    public MutableLiveData<StatusState> getAlertEvent() {
        // Returns the static alert event, so every instance reports into the same LiveData.
        return alertEvent;
    }

    public final void checkHomeCache() {
        // Status is cleared on every call, even when a check is already running and nothing new
        // starts.
        clearStatus();
        Disposable disposable = this.refreshDisposable;
        // Only start a new check when no previous one is still running.
        if (disposable == null || disposable.isDisposed()) {
            UpgradeDialogHelper helper = UpgradeDialogHelper.INSTANCE;
            AppListCallable homeQuery = AppListCallable.HOME_QUERY;
            // An empty query result is replaced by TRUE through defaultIfEmpty, so
            // FetchPagesOnSuccess always receives a value.
            Observable observable = Maybe.defer(homeQuery).map(StaleEntryFilter.INSTANCE).defaultIfEmpty(Boolean.TRUE).flatMapObservable(new FetchPagesOnSuccess<>());
            kotlin.jvm.internal.Intrinsics.checkNotNullExpressionValue(observable, "crossinline block: () ->\u2026lse Observable.just(it) }");
            Observable scheduled = observable.subscribeOn(Schedulers.io());
            ActionConsumer errorHandler = new ActionConsumer(this, 0);
            Consumer<Object> emptyConsumer = Functions.emptyConsumer();
            Action emptyAction = Functions.EMPTY_ACTION;
            // Errors reach ActionConsumer kind 0 through doOnError, and next values go to kind 1.
            // The stored disposable is what the guard above tests on the next call.
            this.refreshDisposable = scheduled.doOnError(errorHandler).subscribe(new ActionConsumer(this, 1), Functions.ON_ERROR_MISSING, emptyAction, emptyConsumer);
        }
    }

    @Override
    public void onRetry() {
        // A retry reruns the same cache check and is subject to its running-check guard.
        checkHomeCache();
    }

    /** The name the activities call checkHomeCache by. */
    public final void refreshCounts() {
        checkHomeCache();
    }

    /** The name ActionConsumer calls observeItems by. */
    public final void reload() {
        observeItems();
    }

    @SuppressLint("CheckResult")
    public final void observeItems() {
        // Example: a second call while the first query is still pending returns here without
        // subscribing again.
        if (!this.itemsLoading.compareAndSet(false, true)) {
            return;
        }
        AppListCallable mainQuery = AppListCallable.MAIN_QUERY;
        Single source = Single.defer(mainQuery);
        androidx.room.f_2 mapper = androidx.room.f_2.d;
        // filter turns the Single into a Maybe that completes empty when the value is rejected, so
        // the items observer runs only for accepted results.
        Maybe mapped = source.filter(mapper);
        io.reactivex.Scheduler scheduler = Schedulers.io();
        Objects.requireNonNull(scheduler, "scheduler is null");
        androidx.room.d_2 itemsUpdater = new androidx.room.d_2(this.items);
        Consumer errorConsumer = Functions.ON_ERROR_MISSING;
        Action emptyAction = Functions.EMPTY_ACTION;
        // MaybeCallbackObserver takes onSuccess, onError and onComplete. Successes go to the
        // observer built around items, and an empty result completes with no action.
        MaybeCallbackObserver observer = new MaybeCallbackObserver<>(itemsUpdater, errorConsumer, emptyAction);
        Objects.requireNonNull(observer, "observer is null");
        try {
            // Subscribe to the mapped source on the scheduler.
            mapped.subscribeOn(scheduler).subscribe(observer);
            return;
        } catch (NullPointerException e) {
            throw e;
        } catch (Throwable e) {
            Exceptions.throwIfFatal(e);
            NullPointerException npe = new NullPointerException("subscribeActual failed");
            npe.initCause(e);
            throw npe;
        }
    }

}
