package app.main;

import android.annotation.SuppressLint;
import android.app.Application;

import androidx.lifecycle.LiveData;

import app.card.FetchPagesOnSuccess;
import app.card.NextPageLoader;
import app.card.StaleEntryFilter;
import app.card.UpgradeDialogHelper;
import app.ids.IdHelper;
import app.ids.RxErrorReporter;
import app.model.CardModel;
import app.network.NetworkErrorViewModel;
import app.network.StatusState;
import app.resource.DownloadResource;
import app.resource.HomeResource;
import app.resource.UpgradeResource;

import com.heytap.wearable.market.component.card.CardExpandType;
import com.heytap.wearable.market.data.db.AppStoreDatabase;

import java.util.List;
import java.util.Objects;
import java.util.concurrent.atomic.AtomicBoolean;

/**
 * Profile screen state. The paged card list, footer flag, alert event, load-more guard and
 * load-more subscription are static, so every instance shares them. The items and profile info
 * belong to each instance.
 */
public final class ProfileViewModel extends NetworkErrorViewModel {
    public static t5.c_2 loadMoreDisposable;
    public static final Companion Companion = new Companion(null);
    public static final androidx.lifecycle.p_2<Boolean> footerVisible = new androidx.lifecycle.p_2<>();
    public static final LiveData<h0.j_2<CardModel>> pagedCards;
    public static final androidx.lifecycle.p_2<StatusState> alertEvent;
    public static final AtomicBoolean loadingMore;
    public t5.c_2 refreshDisposable;
    public t5.c_2 loadDisposable;
    public final AtomicBoolean itemsLoading = new AtomicBoolean(false);
    public final androidx.lifecycle.p_2<List<DownloadResource>> items = new androidx.lifecycle.p_2<>();
    public final AtomicBoolean profileLoading = new AtomicBoolean(false);
    public final androidx.lifecycle.p_2<UpgradeResource> profileInfo = new androidx.lifecycle.p_2<>();

    public static final class Companion {
        public Companion(IdHelper marker) {
        }

        /**
         * Starts loading the next page. Only the caller that flips loadingMore from false to true
         * gets past the guard. Any other call returns at once while the flag stays true.
         */
        public static final void loadMore(Companion companion) {
            if (!ProfileViewModel.loadingMore.compareAndSet(false, true)) {
                return;
            }
            // Disposes the previous load-more subscription before replacing it, so
            // loadMoreDisposable holds at most one.
            t5.c_2 previous = ProfileViewModel.loadMoreDisposable;
            if (previous != null) {
                previous.e();
            }
            NextPageLoader loader = NextPageLoader.INSTANCE;
            d6.c_2 source = new d6.c_2<>(loader);
            NextPageFunction function = NextPageFunction.INSTANCE;
            s5.f_2 observable = new d6.d_2<>(source, function).j(j6.a_2.c);
            androidx.room.f_2 errorHandler = androidx.room.f_2.e;
            v5.b_2 emptyConsumer = x5.a_2.c;
            v5.a_2 emptyAction = x5.a_2.b;
            s5.f_2 handled = observable.c(emptyConsumer, errorHandler, emptyAction, emptyAction);
            androidx.room.e_2 resultHandler = androidx.room.e_2.d;
            v5.b_2 errorConsumer = x5.a_2.d;
            z5.d_2 subscriber = new z5.d_2<>(resultHandler, errorConsumer, emptyAction, emptyConsumer);
            handled.a(subscriber);
            // Kept so the next call can dispose it.
            ProfileViewModel.loadMoreDisposable = subscriber;
        }
    }

    // Shows the footer when the list ends on a footer card, otherwise loads more pages.
    public static final class FooterBoundaryCallback extends h0.j_2.c_2 {
        public FooterBoundaryCallback() {
        }

        @Override
        public void a(Object item) {
            // An item that is not a FOOTER card hides the footer and asks for more pages. A FOOTER
            // card shows the footer and asks for nothing.
            CardModel cardModel = (CardModel) item;
            l1.f_2.e(cardModel, "item");
            if (cardModel.expandType != CardExpandType.FOOTER) {
                ProfileViewModel.footerVisible.k(Boolean.FALSE);
                ProfileViewModel.Companion.loadMore(ProfileViewModel.Companion);
            } else {
                ProfileViewModel.footerVisible.k(Boolean.TRUE);
            }
        }
    }

    static {
        // footerVisible and Companion are set by earlier field initializers, so they already exist
        // when this block runs.
        FooterBoundaryCallback callback = new FooterBoundaryCallback();
        l1.f_2.e(callback, "callback");
        h0.g_2.a_2<Integer, HomeResource> factory = AppStoreDatabase.Companion.getInstance().homeResourceDao().dataSourceFactory();
        androidx.room.c_2 keyMapper = androidx.room.c_2.c;
        Objects.requireNonNull(factory);
        // The paged list is built once, from the shared database's home resource source, and every
        // instance observes the same LiveData.
        LiveData liveData = new h0.h_2(h.a_2.d, null, new h0.f_2(factory, new h0.e_2(keyMapper)), new h0.j_2.e_2(10, 10, true, 30, Integer.MAX_VALUE), h.a_2.c, h.a_2.d, callback).b;
        l1.f_2.d(liveData, "LivePagedListBuilder(\n  \u2026ack)\n            .build()");
        pagedCards = liveData;

        alertEvent = new androidx.lifecycle.p_2<>();
        loadingMore = new AtomicBoolean(false);
    }

    public ProfileViewModel(Application application) {
        super(application);
        l1.f_2.e(application, "application");
    }

    @Override
    public androidx.lifecycle.p_2<StatusState> getAlertEvent() {
        return alertEvent;
    }

    /**
     * Clears the status, then starts a new cache check unless one is still running. onRetry comes
     * through here too.
     */
    public final void checkHomeCache() {
        clearStatus();
        t5.c_2 disposable = this.refreshDisposable;
        // Only start a new check when no previous one is still running.
        if (disposable == null || disposable.h()) {
            UpgradeDialogHelper helper = UpgradeDialogHelper.INSTANCE;
            AppListCallable homeQuery = AppListCallable.HOME_QUERY;
            s5.f_2 observable = new b6.c_2<>(homeQuery).d(StaleEntryFilter.INSTANCE).b(Boolean.TRUE).c(new FetchPagesOnSuccess<>());
            l1.f_2.d(observable, "crossinline block: () ->\u2026lse Observable.just(it) }");
            s5.f_2 scheduled = observable.j(j6.a_2.c);
            // The same consumer class is used twice: 0 is passed in the error slot and 1 receives
            // the result.
            CacheResultConsumer errorHandler = new CacheResultConsumer(this, 0);
            v5.b_2<Object> emptyConsumer = x5.a_2.c;
            v5.a_2 emptyAction = x5.a_2.b;
            // Stored so the check above can tell whether this run is still live.
            this.refreshDisposable = scheduled.c(emptyConsumer, errorHandler, emptyAction, emptyAction).h(new CacheResultConsumer(this, 1), x5.a_2.d, emptyAction, emptyConsumer);
        }
    }

    @Override
    public void onRetry() {
        checkHomeCache();
    }

    @SuppressLint("CheckResult")
    public final void observeItems() {
        // Only the first caller subscribes. Later calls return while itemsLoading stays true.
        if (!this.itemsLoading.compareAndSet(false, true)) {
            return;
        }
        AppListCallable mainQuery = AppListCallable.MAIN_QUERY;
        e6.b_2 source = new e6.b_2<>(mainQuery);
        androidx.room.f_2 mapper = androidx.room.f_2.d;
        b6.f_2 mapped = new b6.f_2<>(source, mapper);
        s5.k_2 scheduler = j6.a_2.c;
        Objects.requireNonNull(scheduler, "scheduler is null");
        // Each result is written into items.
        androidx.room.d_2 itemsUpdater = new androidx.room.d_2(this.items);
        v5.b_2 errorConsumer = x5.a_2.d;
        v5.a_2 emptyAction = x5.a_2.b;
        s5.d_2 observer = new b6.b_2<>(itemsUpdater, errorConsumer, emptyAction);
        Objects.requireNonNull(observer, "observer is null");
        try {
            // Subscribe to the mapped source on the scheduler.
            b6.j_2 parent = new b6.j_2<>(observer);
            observer.b(parent);
            w5.b_2.f(parent.d, scheduler.b(new b6.k_2<>(parent, mapped)));
            return;
        } catch (NullPointerException e) {
            throw e;
        } catch (Throwable e) {
            RxErrorReporter.throwIfFatal(e);
            NullPointerException npe = new NullPointerException("subscribeActual failed");
            npe.initCause(e);
            throw npe;
        }
    }
}
