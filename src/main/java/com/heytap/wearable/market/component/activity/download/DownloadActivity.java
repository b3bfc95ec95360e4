/*
 * Shows the download list screen. The view binding, view model and list adapter are each created
 * on first access, not in the constructor. onCreate sets the inflated root as content and
 * configures the RecyclerView with the adapter and a vertical linear layout. It then observes the
 * view model's data through ModelObserver, bound to this activity's lifecycle. The statistics info
 * for this screen is derived from the previous screen's info.
 */
package com.heytap.wearable.market.component.activity.download;

import android.os.Bundle;

import androidx.lifecycle.ViewModelLazy;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import wrapper.RecyclerViewWrapper;

import app.network.StatisticsActivity;

import com.heytap.wearable.market.statistics.StatisticsInfo;

import app.detail.ModelObserver;

import app.ids.Lazies;

import databinding.ActivityDownloadBinding;

import app.download.DownloadAdapter;
import download.DownloadViewModel;

import touch.ItemTouchAttacher;

import kotlin.Lazy;
import kotlin.LazyThreadSafetyMode;

import kotlin.jvm.internal.Intrinsics;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;
import kotlin.jvm.internal.Reflection;

public final class DownloadActivity extends StatisticsActivity {
    public static final int DEFAULT_VALUE = 0;

    public final Lazy binding;

    public final Lazy viewModel;

    public final Lazy adapter;

    public DownloadActivity() {
        // NONE gives unsynchronized lazies, which holds up only while every first access happens
        // on one thread, as onCreate does on the UI thread.
        LazyThreadSafetyMode lazyThreadSafetyMode = LazyThreadSafetyMode.NONE;
        this.binding = Lazies.lazy(lazyThreadSafetyMode, new BindingFactory(this));
        // The view model is resolved on first getValue from this activity's ViewModelStore using
        // its default factory. Both are looked up through deferred callbacks, so nothing is
        // touched during construction.
        this.viewModel = new ViewModelLazy<>(Reflection.getOrCreateKotlinClass(DownloadViewModel.class), new ViewModelStoreProvider(this), new ViewModelFactoryProvider(this));
        // Creates the list adapter for this activity on first use.
        final class AdapterFactory extends Lambda<DownloadAdapter> implements Function0<DownloadAdapter> {
            @Override
            public DownloadAdapter invoke() {
                // The adapter is built with this activity, so it exists only after the activity is
                // constructed and is created on the first adapter.getValue in onCreate.
                return new DownloadAdapter(DownloadActivity.this);
            }

            public AdapterFactory() {
                super(0);
            }
        }
        this.adapter = Lazies.lazy(lazyThreadSafetyMode, new AdapterFactory());
    }

    public final ActivityDownloadBinding getBinding() {
        return (ActivityDownloadBinding) this.binding.getValue();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // This first getBinding call runs BindingFactory, which inflates the layout or throws if a
        // required view is missing.
        setContentView(getBinding().rootView);
        getBinding().titleBar.b(null, this);
        RecyclerView recyclerView = getBinding().recyclerView;
        // Tells the RecyclerView that adapter content changes do not alter its own size, so it can
        // skip relayout on item updates.
        recyclerView.setHasFixedSize(true);
        recyclerView.setAdapter((DownloadAdapter) this.adapter.getValue());
        recyclerView.setLayoutManager(new LinearLayoutManager(recyclerView.getContext()));
        new ItemTouchAttacher(new RecyclerViewWrapper(recyclerView));
        ((DownloadViewModel) this.viewModel.getValue()).data.observe(this, new ModelObserver(this));
    }

    @Override
    public StatisticsInfo applyActivityStatisticsInfo(StatisticsInfo lastInfo) {
        Intrinsics.checkNotNullParameter(lastInfo, "lastInfo");
        // Builds this screen's info as a copy of lastInfo through the generated copy helper, not
        // from scratch; lastInfo must be non-null.
        return StatisticsInfo.copy$default(lastInfo, 0, 0L, 0, 5002, 0, 0, 0, 0, 0, 0, 0, 0, 4087);
    }
}
