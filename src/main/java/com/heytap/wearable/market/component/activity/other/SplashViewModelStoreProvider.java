/*
 * Hands the activity's ViewModelStore to ViewModelLazy, so the view model is kept in the store
 * that outlives configuration changes.
 */
package com.heytap.wearable.market.component.activity.other;

import androidx.activity.ComponentActivity;
import androidx.lifecycle.ViewModelStore;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

public final class SplashViewModelStoreProvider
  extends Lambda
  implements Function0
{
  public final ComponentActivity activity;

  public SplashViewModelStoreProvider(ComponentActivity activity) {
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
