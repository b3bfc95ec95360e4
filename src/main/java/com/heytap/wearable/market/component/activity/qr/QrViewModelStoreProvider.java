/*
 * Gives ViewModelLazy the activity's ViewModelStore, where the view model is kept across
 * configuration changes.
 */
package com.heytap.wearable.market.component.activity.qr;

import androidx.activity.ComponentActivity;
import androidx.lifecycle.ViewModelStore;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

public final class QrViewModelStoreProvider
  extends Lambda
  implements Function0
{
  public final ComponentActivity activity;

  public QrViewModelStoreProvider(ComponentActivity activity) {
    super(0);
    this.activity = activity;
  }

  @Override
  public final Object invoke() {
    ViewModelStore viewModelStore;
    // Throws IllegalStateException before the activity is attached to its Application, so view
    // model access must wait for onCreate.
    viewModelStore = activity.getViewModelStore();
    Intrinsics.checkNotNullExpressionValue(viewModelStore, "viewModelStore");
    return viewModelStore;
  }
}
