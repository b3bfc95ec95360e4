package com.heytap.wearable.market.component.activity.download;

import androidx.activity.ComponentActivity;
import androidx.lifecycle.ViewModelStore;

import l1.f_2;

import u6.a_2;

import v6.h_2;

/**
 * Supplies the activity's ViewModelStore, which outlives configuration changes. The
 * DownloadViewModel is therefore kept across rotation.
 */
public final class ViewModelStoreProvider extends h_2 implements a_2 {
    public final ComponentActivity activity;

    public ViewModelStoreProvider(ComponentActivity activity) {
        super(0);
        this.activity = activity;
    }

    @Override
    public Object c() {
        ViewModelStore viewModelStore = this.activity.getViewModelStore();
        f_2.d(viewModelStore, "viewModelStore");
        return viewModelStore;
    }
}
