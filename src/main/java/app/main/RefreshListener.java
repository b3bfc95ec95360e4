/*
 * Handles both gestures of a HomeFragment's refresh layout: load-more restarts the profile
 * subscription, and refresh replaces the view model's loading subscription with a new home-list
 * load.
 */
package app.main;

import java.util.Objects;

import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnLoadMoreListener;
import com.scwang.smart.refresh.layout.listener.OnRefreshListener;

import app.card.HomeListLoader;
import app.card.ViewLayerResponseMapper;
import io.reactivex.Observable;
import io.reactivex.disposables.Disposable;
import kotlin.reflect.KProperty;

/**
 * 刷新事件
 */
public final class RefreshListener implements OnRefreshListener, OnLoadMoreListener {

    public final HomeFragment owner;

    public RefreshListener(HomeFragment owner, int kind) {
        this.owner = owner;
    }

    @Override
    public void onLoadMore(final RefreshLayout layout) {
        final HomeFragment homeFragment = this.owner;
        final KProperty[] props = HomeFragment.bindingProperties;
        Objects.requireNonNull(homeFragment.getViewModel());
        ProfileViewModel.Companion.resubscribe(ProfileViewModel.Companion);
    }

    @Override
    public void onRefresh(final RefreshLayout layout) {
        final HomeFragment homeFragment = this.owner;
        final KProperty[] props = HomeFragment.bindingProperties;
        final ProfileViewModel viewModel = homeFragment.getViewModel();
        final Disposable subscription = viewModel.loadDisposable;
        // Disposing the previous load first keeps one refresh chain alive and drops its pending
        // results; the field is null before the first refresh.
        if (subscription != null) {
            subscription.dispose();
        }
        final HomeListLoader source = HomeListLoader.instance;
        final Observable stream = Observable.fromCallable(source);
        final NextPageFunction mapper = NextPageFunction.INSTANCE;
        // fromCallable runs the loader each time the chain is subscribed. flatMap turns each
        // result into the next observable through NextPageFunction, and the output is mapped for
        // the view layer. The returned disposable is kept so the next refresh can cancel it.
        viewModel.loadDisposable = viewModel.observeLoading(stream.flatMap(mapper).map(new ViewLayerResponseMapper<>()));
    }
}
