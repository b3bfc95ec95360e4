/*
 * View model for an app detail screen that loads one DetailModel and exposes it through
 * detailLiveData. loadDetail builds an Rx chain from appId or packageName: a Maybe from a local
 * query task is mapped through StaleEntryFilter, an empty result becomes TRUE, and that value is
 * flat-mapped into a remote fetch. observeRefreshing from the base class subscribes to the chain
 * and returns the Disposable kept in detailJob. onRetry re-runs the load, resolveError turns code
 * 204 into a not-found dialog, and onCleared disposes the stored jobs.
 */
package app.detail;

import android.app.Application;

import androidx.lifecycle.MutableLiveData;

import app.card.DownloadInfoFetch;
import app.card.NotFoundErrorHandler;
import app.card.PackageDetailFetch;
import app.card.QueryTask;
import app.card.StaleEntryFilter;
import app.card.StringQueryTask;
import app.card.UpgradeDialogHelper;
import app.coroutine.ApiException;
import app.network.NetworkErrorViewModel;
import app.network.StatusState;
import io.reactivex.Observable;
import io.reactivex.Maybe;
import io.reactivex.disposables.Disposable;
import io.reactivex.internal.operators.mixed.MaybeFlatMapObservable;

import com.heytap.wearable.market.R;
import com.heytap.wearable.market.component.activity.detail.DetailModel;
import com.heytap.wearable.market.component.card.CardFrom;

import kotlin.Unit;
import kotlin.jvm.internal.Intrinsics;

public final class DetailViewModel extends NetworkErrorViewModel {

    /**
     * Written to by other code, such as DetailListener, and observed by the screen.
     */
    public final MutableLiveData<DetailModel> detailLiveData = new MutableLiveData<>();
    public String packageName;
    public Long appId;
    /**
     * Page number passed to the appId fetch; the packageName path does not use it.
     */
    public int pageIndex = 1;
    public CardFrom cardType = CardFrom.UNKNOWN;
    public Disposable loadJob;
    public Disposable detailJob;

    public DetailViewModel(Application application) {
        super(application);
        Intrinsics.checkNotNullParameter(application, "application");
    }

    @Override
    public void onCleared() {
        // Network listening is reset first, then both subscriptions are disposed, so no late
        // result is posted after the view model is cleared.
        resetNetworkListener();
        Disposable disposable = this.loadJob;
        if (disposable != null) {
            disposable.dispose();
        }
        Disposable disposable2 = this.detailJob;
        if (disposable2 != null) {
            disposable2.dispose();
        }
    }

    @Override
    public void onRetry() {
        // Retry repeats the full load, including dismissing the current dialog and disposing the
        // previous request.
        loadDetail();
    }

    @Override
    public Unit resolveError(ApiException exception) {
        Unit errorResolved;
        // 204: there is no detail for the requested app
        if (exception.code == 204) {
            showDialog(new StatusState(0x1e, R.string.hmk_detail_not_found, R.string.hmk_notify_close,
                    null, true, null));
            errorResolved = Unit.INSTANCE;
        } else {
            errorResolved = null;
        }
        // A null result tells the caller that this view model did not handle the error; any code
        // other than 204 gives null.
        return errorResolved;
    }

    public final void loadDetail() {
        Number l = this.appId;
        // The appId path is taken when appId is set; it takes precedence over nothing, as the
        // packageName path below is checked on its own.
        if (l != null) {
            long appId = l.longValue();
            dismissDialog();
            // The previous request is disposed before a new one starts, so an earlier response
            // cannot overwrite a later one.
            Disposable job = this.detailJob;
            if (job != null) {
                job.dispose();
            }
            int pageIndex = this.pageIndex;
            String label = this.cardType.label;
            Intrinsics.checkNotNullParameter(label, "module");

            UpgradeDialogHelper helper = UpgradeDialogHelper.INSTANCE;
            QueryTask queryTask = new QueryTask(appId, 1);
            Maybe fromCallable = Maybe.fromCallable(queryTask);
            StaleEntryFilter filter = StaleEntryFilter.INSTANCE;
            // defaultIfEmpty makes sure the flat-map step always runs: when the query finds
            // nothing, TRUE is passed on instead of completing empty.
            Maybe single = fromCallable.map(filter).defaultIfEmpty(Boolean.TRUE);
            DownloadInfoFetch fetch = new DownloadInfoFetch<>(appId, pageIndex, label);
            Observable observable = new MaybeFlatMapObservable<>(single, fetch);
            NotFoundErrorHandler errorHandler = new NotFoundErrorHandler(appId, 0);
            // Values and completion pass unchanged; only errors get extra handling.
            this.detailJob = observeRefreshing(observable.doOnError(errorHandler));
        }
        // When both appId and packageName are set, this block disposes the appId request just
        // started, so only the package-name request stays subscribed.
        String p = this.packageName;
        if (p != null) {
            dismissDialog();
            Disposable job = this.detailJob;
            if (job != null) {
                job.dispose();
            }
            String label2 = this.cardType.label;
            Intrinsics.checkNotNullParameter(label2, "module");

            UpgradeDialogHelper helper = UpgradeDialogHelper.INSTANCE;
            StringQueryTask queryTask = new StringQueryTask(p, 1);
            Maybe fromCallable = Maybe.fromCallable(queryTask);
            StaleEntryFilter filter = StaleEntryFilter.INSTANCE;
            Maybe single = fromCallable.map(filter).defaultIfEmpty(Boolean.TRUE);
            PackageDetailFetch fetch = new PackageDetailFetch<>(p, label2);
            this.detailJob = observeRefreshing(new MaybeFlatMapObservable<>(single, fetch));
        }
    }
}
