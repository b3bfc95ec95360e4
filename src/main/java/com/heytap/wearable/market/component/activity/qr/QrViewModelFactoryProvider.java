/*
 * Gives ViewModelLazy the activity's default ViewModel factory, fetched only when the view model
 * is first read.
 */
package com.heytap.wearable.market.component.activity.qr;

import androidx.activity.ComponentActivity;
import androidx.lifecycle.ViewModelProvider;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

public final class QrViewModelFactoryProvider
  extends Lambda
  implements Function0
{
  public final ComponentActivity activity;

  public QrViewModelFactoryProvider(ComponentActivity activity) {
    super(0);
    this.activity = activity;
  }

  @Override
  public final Object invoke() {
    ViewModelProvider.Factory defaultViewModelProviderFactory;
    // ComponentActivity throws IllegalStateException before it is attached to its Application, so
    // the first view model read must come in or after onCreate.
    defaultViewModelProviderFactory = activity.getDefaultViewModelProviderFactory();
    Intrinsics.checkNotNullExpressionValue(defaultViewModelProviderFactory, "defaultViewModelProviderFactory");
    return defaultViewModelProviderFactory;
  }
}
