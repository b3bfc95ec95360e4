/*
 * When invoked, returns the activity's default view model factory; ViewModelLazy calls it only
 * when the view model is first requested.
 */
package com.heytap.wearable.market.component.activity.topic

import androidx.activity.ComponentActivity
import androidx.lifecycle.ViewModelProvider

class ViewModelFactoryProvider(private val activity: ComponentActivity) : () -> ViewModelProvider.Factory {

    override fun invoke(): ViewModelProvider.Factory = activity.defaultViewModelProviderFactory

}
