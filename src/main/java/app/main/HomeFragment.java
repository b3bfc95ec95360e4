/*
 * Shows the home card feed in a RecyclerView and connects pull-to-refresh, load-more and a tap on
 * the status view to the activity-scoped ProfileViewModel. The feed and the footer visibility come
 * from static LiveData on ProfileViewModel. They are observed with the view's lifecycle, so each
 * recreated view gets its own observers. Status events from StatusFragment end the refresh or
 * load-more animation. An alert that carries a string resource shows that text in the status view.
 * The home cache check starts here only once privacy consent has been given.
 */
package app.main;

import android.os.Bundle;
import android.view.View;

import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.LinearLayoutManager;

import com.heytap.wearable.market.R;
import com.heytap.wearable.market.statistics.StatisticsInfo;

import app.ids.Lazies;
import app.network.StatisticsActivity;
import app.network.StatisticsFragment;
import app.network.StatusFragment;
import app.network.StatusState;
import app.settings.AppSettings;
import databinding.HmkFragmentHomeBinding;
import kotlin.Lazy;
import kotlin.LazyThreadSafetyMode;
import kotlin.jvm.internal.PropertyReference1Impl;
import kotlin.jvm.internal.Reflection;
import kotlin.properties.ReadOnlyProperty;
import kotlin.reflect.KProperty;

/**
 * Home tab: the paged card feed with pull-to-refresh and a load-more footer, behind the status
 * views of the shared ProfileViewModel.
 */
public final class HomeFragment extends StatusFragment {
    /**
     * Property key that getBinding passes to bindingDelegate.getValue, describing the binding
     * property the delegate serves.
     */
    public static final KProperty[] bindingProperties = {
            Reflection.property1(new PropertyReference1Impl(HomeFragment.class, "binding", "getBinding()Ldatabinding/HmkFragmentHomeBinding;", 0))
    };
    public final ReadOnlyProperty bindingDelegate = new StatisticsFragment.ViewBindingDelegate<>(HmkFragmentHomeBinding::bind);
    /**
     * The adapter is built on the first getValue, which happens in onViewCreated, when
     * requireActivity and the statistics info are available. NONE means no locking, which holds as
     * long as it is read from the main thread, as onViewCreated is. The host activity must be a
     * StatisticsActivity or the cast fails.
     */
    public final Lazy adapterLazy = Lazies.lazy(LazyThreadSafetyMode.NONE, () -> new AppListAdapter((StatisticsActivity) requireActivity(), getLifecycle(), getStatisticsInfo()));

    public HomeFragment() {
        super(R.layout.hmk_fragment_home);
    }

    public final HmkFragmentHomeBinding getBinding() {
        return (HmkFragmentHomeBinding) bindingDelegate.getValue(this, bindingProperties[0]);
    }

    /**
     * The activity's ProfileViewModel, so the tab shares it with MainActivity.
     */
    @Override
    public ProfileViewModel getViewModel() {
        return new ViewModelProvider(requireActivity()).get(ProfileViewModel.class);
    }

    @Override
    public StatisticsInfo applyFragmentStatisticsInfo(StatisticsInfo statisticsInfo) {
        return statisticsInfo;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        getBinding().recyclerView.setLayoutManager(new LinearLayoutManager(requireContext()));
        getBinding().recyclerView.setAdapter((AppListAdapter) adapterLazy.getValue());
        // One listener object serves both the refresh and the load-more gesture.
        RefreshListener refreshListener = new RefreshListener(this, 0);
        getBinding().refreshLayout.setOnRefreshListener(refreshListener);
        getBinding().refreshLayout.setOnLoadMoreListener(refreshListener);
        getBinding().statusView.setOnClickListener(new DebouncedClickListener(this));
        // With the view lifecycle owner, these observers go away when the view is destroyed, so a
        // recreated view does not stack duplicate observers on the static LiveData.
        ProfileViewModel.pagedCards.observe(getViewLifecycleOwner(), new DispatchObserver(this, 0));
        ProfileViewModel.footerVisible.observe(getViewLifecycleOwner(), new DispatchObserver(this, 1));
        // Nothing is fetched before consent; MainActivity starts the check once it is given.
        if (AppSettings.INSTANCE.isPrivacyGranted()) {
            getViewModel().checkHomeCache();
        }
    }

    /**
     * Toast events end a pull or a load-more.
     */
    @Override
    public void onToastState(StatusState state) {
        // Any nonzero code stops both spinners, and only code 10 counts as success. For example,
        // code 30 calls finishRefresh(false) and finishLoadMore(false), while code 0 leaves both
        // running.
        if (state.code != 0) {
            getBinding().refreshLayout.finishRefresh(state.code == 10);
            getBinding().refreshLayout.finishLoadMore(state.code == 10);
        }
    }

    /**
     * Alert events end a pull or a load-more; an error shows its text in the footer until it is
     * tapped.
     */
    @Override
    public void onAlertState(StatusState state) {
        if (state.code == 10 || state.code == 30) {
            getBinding().refreshLayout.finishRefresh(state.code == 10);
            getBinding().refreshLayout.finishLoadMore(state.code == 10);
        }
        // setText takes the Integer payload as a string resource id. Hiding loadingView leaves
        // only the text visible.
        if (state.code == 30 && state.payload instanceof Integer) {
            getBinding().statusView.textView.setText((Integer) state.payload);
            getBinding().statusView.textView.setVisibility(View.VISIBLE);
            getBinding().statusView.loadingView.setVisibility(View.GONE);
        }
    }

    @Override
    public void bindData(StatusState state) {
    }
}
