package com.heytap.wearable.market.component.activity.qr;

import androidx.activity.ComponentActivity;
import androidx.lifecycle.ViewModelProvider;

import l1.f_2;
import v6.h_2;

/**
 * Supplies the activity's default ViewModel factory to QrActivity's ViewModelLazy, which creates
 * LanguageViewModel on first access.
 */
public final class QrViewModelFactoryProvider
  extends h_2
  implements u6.a_2
{
  public final ComponentActivity activity;

  public QrViewModelFactoryProvider(ComponentActivity activity) {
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
