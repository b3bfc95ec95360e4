package com.heytap.wearable.market.component.activity.download;

import androidx.activity.ComponentActivity;
import androidx.lifecycle.ViewModelProvider;

import l1.f_2;

import u6.a_2;

import v6.h_2;

/**
 * Supplies the activity's default ViewModel factory when the ViewModel is first requested, not at
 * construction.
 */
public final class ViewModelFactoryProvider extends h_2 implements a_2 {
    public final ComponentActivity activity;

    public ViewModelFactoryProvider(ComponentActivity activity) {
        super(0);
        this.activity = activity;
    }

    @Override
    public Object c() {
        ViewModelProvider.Factory factory = this.activity.getDefaultViewModelProviderFactory();
        f_2.d(factory, "defaultViewModelProviderFactory");
        return factory;
    }
}
