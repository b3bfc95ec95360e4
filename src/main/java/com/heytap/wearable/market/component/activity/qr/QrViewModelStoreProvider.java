package com.heytap.wearable.market.component.activity.qr;

import androidx.activity.ComponentActivity;
import androidx.lifecycle.ViewModelStore;

import l1.f_2;
import v6.h_2;

/**
 * Supplies this activity's ViewModelStore, so LanguageViewModel and its qrType survive recreation
 * of QrActivity.
 */
public final class QrViewModelStoreProvider
  extends h_2
  implements u6.a_2
{
  public final ComponentActivity activity;

  public QrViewModelStoreProvider(ComponentActivity activity) {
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
