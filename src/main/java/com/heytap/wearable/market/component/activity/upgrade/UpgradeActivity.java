/*
 * Shows a list screen: on creation it inflates a layout holding an icon, a text, a title bar and a
 * list. It then attaches an adapter built around this activity and observes the data of an
 * UpgradeViewModel. The binding, the adapter and the view model are each created lazily on first
 * use, so onCreate is where all three first come into being. applyActivityStatisticsInfo supplies
 * this screen's statistics info by overriding fixed values on the info it is given.
 */
package com.heytap.wearable.market.component.activity.upgrade;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.activity.ComponentActivity;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.lifecycle.ViewModelLazy;
import androidx.lifecycle.ViewModelProvider;
import androidx.lifecycle.ViewModelStore;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.ids.IdHelper;
import app.ids.Lazies;

import app.detail.ModelObserver;

import app.network.StatisticsActivity;

import touch.ItemTouchAttacher;

import wrapper.RecyclerViewWrapper;

import com.heytap.wearable.market.R;
import com.heytap.wearable.market.statistics.StatisticsInfo;
import com.heytap.wearable.support.widget.HeyBackTitleBar;

import kotlin.Lazy;
import kotlin.LazyThreadSafetyMode;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;
import kotlin.jvm.internal.Reflection;

import databinding.ActivityUpgradeBinding;

import app.upgrade.UpgradeAdapter;
import upgrade.UpgradeViewModel;

public final class UpgradeActivity extends StatisticsActivity {
    /**
     * Resolved on first getValue: ViewModelLazy asks the store provider for this activity's
     * ViewModelStore and the factory provider for its default factory, so the same
     * UpgradeViewModel is returned for as long as that store keeps it, including across
     * configuration changes.
     */
    public final Lazy viewModel = new ViewModelLazy<>(Reflection.getOrCreateKotlinClass(UpgradeViewModel.class), new ViewModelStoreProvider(this), new DefaultFactoryProvider(this));
    /**
     * Inflation waits until the first getBinding call; mode NONE asks for no locking, so reads
     * belong on the main thread.
     */
    public final Lazy binding = Lazies.lazy(LazyThreadSafetyMode.NONE, new BindingFactory(this));
    /**
     * Built once, on first access in onCreate, with this activity passed to the adapter; the same
     * NONE mode applies as for the binding.
     */
    public final Lazy adapter = Lazies.lazy(LazyThreadSafetyMode.NONE, new Function0<UpgradeAdapter>() {
        @Override
        public UpgradeAdapter invoke() {
            return new UpgradeAdapter(UpgradeActivity.this);
        }
    });

    /**
     * The first call inflates the layout through BindingFactory; later calls return that same
     * binding, so every view reference taken in onCreate points into one view tree.
     */
    public final ActivityUpgradeBinding getBinding() {
        return (ActivityUpgradeBinding) binding.getValue();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // This is the first getBinding call, so the layout is inflated here and its root becomes
        // the content view before any child view is touched.
        setContentView(getBinding().rootView);
        getBinding().titleBar.b(null, this);
        RecyclerView recyclerView = getBinding().recyclerView;
        // Fixed size lets RecyclerView skip re-measuring itself when only the adapter's items
        // change.
        recyclerView.setHasFixedSize(true);
        recyclerView.setAdapter((UpgradeAdapter) adapter.getValue());
        recyclerView.setLayoutManager(new LinearLayoutManager(recyclerView.getContext()));
        // Created only for its effect on the list; the instance is not kept.
        new ItemTouchAttacher(new RecyclerViewWrapper(recyclerView));
        ((UpgradeViewModel) viewModel.getValue()).data.observe(this, new ModelObserver(this));
    }

    /**
     * Builds the result with StatisticsInfo.copy from the incoming lastInfo plus fixed positional
     * arguments; what each position means is set by that method, so keep their order when changing
     * any of them.
     */
    @Override
    public StatisticsInfo applyActivityStatisticsInfo(StatisticsInfo lastInfo) {
        return StatisticsInfo.copy(lastInfo, 0, 0L, 0, 5001, 0, 0, 0, 0, 0, 0, 0, 0, 4087);
    }

    /**
     * Builds the view binding: inflates the upgrade layout without a parent, then looks up the
     * four required child views one after another, failing on the first that is absent.
     */
    private static final class BindingFactory extends Lambda<ActivityUpgradeBinding> implements Function0<ActivityUpgradeBinding> {
        private final StatisticsActivity activity;

        BindingFactory(StatisticsActivity activity) {
            super(0);
            this.activity = activity;
        }

        @Override
        public ActivityUpgradeBinding invoke() {
            LayoutInflater layoutInflater = activity.getLayoutInflater();
            // A null parent with attach set to false returns the view detached, ready to be passed
            // to setContentView.
            View view = layoutInflater.inflate(R.layout.hmk_activity_upgrade, null, false);
            // i always holds the id being looked up, so a failed lookup names that view; for
            // example, with the icon found but the list missing, i is hmkUpgradeRecyclerView when
            // control reaches the throw.
            int i = R.id.hmkUpgradeIcon;
            ImageView imageView = (ImageView) IdHelper.findViewByIdRecursive(view, R.id.hmkUpgradeIcon);
            if (imageView != null) {
                i = R.id.hmkUpgradeRecyclerView;
                RecyclerView recyclerView = (RecyclerView) IdHelper.findViewByIdRecursive(view, R.id.hmkUpgradeRecyclerView);
                if (recyclerView != null) {
                    i = R.id.hmkUpgradeText;
                    TextView textView = (TextView) IdHelper.findViewByIdRecursive(view, R.id.hmkUpgradeText);
                    if (textView != null) {
                        i = R.id.hmkUpgradeTitleBar;
                        HeyBackTitleBar heyBackTitleBar = (HeyBackTitleBar) IdHelper.findViewByIdRecursive(view, R.id.hmkUpgradeTitleBar);
                        if (heyBackTitleBar != null) {
                            // The root is cast to ConstraintLayout, so the layout's top element
                            // must be one or this throws ClassCastException.
                            return new ActivityUpgradeBinding((ConstraintLayout) view, imageView, recyclerView, textView, heyBackTitleBar);
                        }
                    }
                }
            }
            // Reached only when a lookup returns null; getResourceName turns the numeric id into a
            // readable name for the message.
            throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(i)));
        }
    }

    /**
     * Hands the activity's default ViewModelProvider.Factory to ViewModelLazy when it is asked;
     * super(0) gives the Lambda an arity of zero arguments.
     */
    private static final class DefaultFactoryProvider extends Lambda<ViewModelProvider.Factory> implements Function0<ViewModelProvider.Factory> {
        private final ComponentActivity activity;

        DefaultFactoryProvider(ComponentActivity activity) {
            super(0);
            this.activity = activity;
        }

        @Override
        public ViewModelProvider.Factory invoke() {
            ViewModelProvider.Factory factory = activity.getDefaultViewModelProviderFactory();
            return factory;
        }
    }

    /**
     * Hands the activity's ViewModelStore to ViewModelLazy each time it asks, so the view model
     * lives in this activity's store.
     */
    private static final class ViewModelStoreProvider extends Lambda<ViewModelStore> implements Function0<ViewModelStore> {
        private final ComponentActivity activity;

        ViewModelStoreProvider(ComponentActivity activity) {
            super(0);
            this.activity = activity;
        }

        @Override
        public ViewModelStore invoke() {
            ViewModelStore store = activity.getViewModelStore();
            return store;
        }
    }
}
