package com.heytap.wearable.market.component.activity.other;

import androidx.activity.ComponentActivity;
import androidx.lifecycle.ViewModelStore;

import l1.f_2;
import u6.a_2;
import v6.h_2;

/**
 * Supplies this activity's ViewModelStore, so ProfileViewModel is scoped to SplashActivity and
 * kept across configuration changes.
 */
public final class SplashViewModelStoreProvider
  extends h_2
  implements a_2
{
  public final ComponentActivity activity;

  public SplashViewModelStoreProvider(ComponentActivity activity) {
    super(0);
    this.activity = activity;
  }

  @Override
  public final Object c() {
    ViewModelStore viewModelStore;
    viewModelStore = activity.getViewModelStore();
    f_2.d(viewModelStore, "viewModelStore");
    return viewModelStore;
  }
}
