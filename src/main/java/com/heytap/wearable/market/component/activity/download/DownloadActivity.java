package com.heytap.wearable.market.component.activity.download;

import android.os.Bundle;

import androidx.lifecycle.ViewModelLazy;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import adapters.RecyclerViewWrapper;

import app.network.StatisticsActivity;

import com.heytap.wearable.market.statistics.StatisticsInfo;

import app.detail.ModelObserver;

import app.ids.Lazies;

import databinding.ActivityDownloadBinding;

import download.DownloadAdapter;
import download.DownloadViewModel;

import effects.ItemTouchAttacher;

import k6.b_2;
import k6.c_2;

import l1.f_2;

import u6.a_2;

import v6.h_2;
import v6.r_2;

public final class DownloadActivity extends StatisticsActivity {
    public static final int DEFAULT_VALUE = 0;

    public final b_2 binding;

    public final b_2 viewModel;

    public final b_2 adapter;

    /**
     * Binding and adapter are built on first getValue() rather than here. Inflating in the
     * constructor would run before the activity has a window to supply a LayoutInflater.
     */
    public DownloadActivity() {
        c_2 lazyThreadSafetyMode = c_2.NONE;
        this.binding = Lazies.lazy(lazyThreadSafetyMode, new BindingFactory(this));
        this.viewModel = new ViewModelLazy<>(r_2.a(DownloadViewModel.class), new ViewModelStoreProvider(this), new ViewModelFactoryProvider(this));
        // Creates the list adapter for this activity on first use.
        final class AdapterFactory extends h_2 implements a_2 {
            @Override
            public Object c() {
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
        // The binding is first created here, so a missing view in the layout fails at this call.
        setContentView(getBinding().rootView);
        getBinding().titleBar.b(null, this);
        RecyclerView recyclerView = getBinding().recyclerView;
        // The list's own size does not depend on its contents, so adapter updates skip a full
        // relayout of the RecyclerView.
        recyclerView.setHasFixedSize(true);
        recyclerView.setAdapter((DownloadAdapter) this.adapter.getValue());
        recyclerView.setLayoutManager(new LinearLayoutManager(recyclerView.getContext()));
        new ItemTouchAttacher(new RecyclerViewWrapper(recyclerView));
        ((DownloadViewModel) this.viewModel.getValue()).data.e(this, new ModelObserver(this));
    }

    @Override
    public StatisticsInfo applyActivityStatisticsInfo(StatisticsInfo lastInfo) {
        f_2.e(lastInfo, "lastInfo");
        return StatisticsInfo.copy$default(lastInfo, 0, 0L, 0, 5002, 0, 0, 0, 0, 0, 0, 0, 0, 4087);
    }
}
