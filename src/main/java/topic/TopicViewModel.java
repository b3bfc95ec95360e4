package topic;

import android.app.Application;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;
import androidx.paging.PagedList;

import app.card.AppDetailFetch;
import app.card.NotFoundErrorHandler;
import app.card.QueryTask;
import app.card.StaleEntryFilter;
import app.coroutine.ApiException;
import app.download.DataRecord;
import app.network.NetworkErrorViewModel;
import app.network.RefreshResultConsumer;
import app.network.StatusState;

import io.reactivex.Maybe;
import io.reactivex.Observable;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;
import kotlin.Unit;

import com.heytap.wearable.market.R;

import model.CardModel;

/**
 * The topic page's data: the paged cards of topicId from the database, and the server loads that
 * fill them (the first page when the cache is stale or absent, a pull refresh, the next page).
 * stateData is true once the list ends with the topic's footer.
 */
public final class TopicViewModel extends NetworkErrorViewModel {
    public long topicId;
    public LiveData<PagedList<CardModel>> pagedList;
    public final MutableLiveData<Boolean> stateData = new MutableLiveData<>();
    public Disposable loadJob;
    public Disposable refreshJob;
    public Disposable moreJob;

    public TopicViewModel(Application application) {
        super(application);
    }

    /**
     * Asks the server for the first page when the topic's record is older than 4 hours or absent.
     */
    public void loadData() {
        long id = topicId;
        if (loadJob != null) {
            loadJob.dispose();
        }
        showDialog(StatusState.LOADING);
        Observable<Boolean> load = Maybe.fromCallable(() -> (DataRecord) new QueryTask(id, 0).call())
                .map(StaleEntryFilter.INSTANCE)
                .defaultIfEmpty(Boolean.TRUE)
                .flatMapObservable(new AppDetailFetch<>(id))
                .doOnError(new NotFoundErrorHandler(id, 1));
        loadJob = observeRefreshing(load);
    }

    /** Pull to refresh: the first page again, whatever the cache holds. */
    public void refresh() {
        long id = topicId;
        if (refreshJob != null) {
            refreshJob.dispose();
        }
        Observable<Boolean> load = Observable.just(Boolean.TRUE)
                .flatMap(new AppDetailFetch<>(id))
                .doOnError(new NotFoundErrorHandler(id, 1));
        refreshJob = observeLoading(load);
    }

    /** The page after the last stored one; false when the topic already ends. */
    public void loadMore() {
        long id = topicId;
        if (moreJob != null && !moreJob.isDisposed()) {
            return;
        }
        Observable<Boolean> load = Observable.defer(() -> (Observable<Boolean>) new QueryTask(id, 3).call());
        moreJob = load.subscribeOn(Schedulers.io())
                .subscribe(new RefreshResultConsumer(this, 5), new RefreshResultConsumer(this, 4));
    }

    /** The error view's retry, and a restored network: the first page again. */
    @Override
    public void onRetry() {
        loadData();
    }

    /** 204: the topic has no cards, so the empty view shows instead of the network error. */
    @Override
    public Unit resolveError(ApiException exception) {
        if (exception.code != 204) {
            return null;
        }
        showDialog(new StatusState(30, R.string.hmk_topic_empty, R.string.hmk_notify_close, null, true, null));
        return Unit.INSTANCE;
    }

    @Override
    public void onCleared() {
        super.onCleared();
        for (Disposable job : new Disposable[] {loadJob, refreshJob, moreJob}) {
            if (job != null) {
                job.dispose();
            }
        }
    }
}
