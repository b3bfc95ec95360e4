package app.main;

import java.util.Objects;

import reflect.Property;
import refresh.LoadMoreCallback;
import refresh.RefreshCallback;
import refreshkit.RefreshHost;
import repository.HomeSource;
import repository.PageMapper;
import rxdispose.Handle;
import rxflow.ConvertedStream;
import rxflow.SourceStream;

/**
 * 刷新事件
 */
public final class RefreshListener implements RefreshCallback, LoadMoreCallback {

    /**
     * The kind argument is accepted but not stored; both callbacks are always handled the same
     * way.
     */
    public final HomeFragment owner;

    public RefreshListener(HomeFragment owner, int kind) {
        this.owner = owner;
    }

    @Override
    public void onRefresh(final RefreshHost layout) {
        final HomeFragment homeFragment = this.owner;
        final Property[] props = HomeFragment.bindingProperties;
        Objects.requireNonNull(homeFragment.getViewModel());
        ProfileViewModel.Companion.resubscribe(ProfileViewModel.Companion);
    }

    @Override
    public void onLoadMore(final RefreshHost layout) {
        final HomeFragment homeFragment = this.owner;
        final Property[] props = HomeFragment.bindingProperties;
        final ProfileViewModel viewModel = homeFragment.getViewModel();
        final Handle subscription = viewModel.subscription;
        if (subscription != null) {
            subscription.dispose();
        }
        final HomeSource source = HomeSource.INSTANCE;
        final SourceStream stream = new SourceStream<>(source);
        final PageMapper mapper = new PageMapper<>();
        viewModel.subscription = viewModel.subscribe(new ConvertedStream<>(stream, mapper));
    }
}
