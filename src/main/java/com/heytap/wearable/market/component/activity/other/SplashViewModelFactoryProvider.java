package com.heytap.wearable.market.component.activity.other;

import androidx.activity.ComponentActivity;
import androidx.lifecycle.ViewModelProvider;

import l1.f_2;
import u6.a_2;
import v6.h_2;

/**
 * Supplies the activity's default ViewModel factory to SplashActivity's ViewModelLazy. It is read
 * only when the view model is first accessed.
 */
public final class SplashViewModelFactoryProvider
  extends h_2
  implements a_2
{
  public final ComponentActivity activity;

  public SplashViewModelFactoryProvider(ComponentActivity activity) {
    super(0);
    this.activity = activity;
  }

  @Override
  public final Object c() {
    ViewModelProvider.Factory defaultViewModelProviderFactory;
    defaultViewModelProviderFactory = activity.getDefaultViewModelProviderFactory();
    f_2.d(defaultViewModelProviderFactory, "defaultViewModelProviderFactory");
    return defaultViewModelProviderFactory;
  }
}
