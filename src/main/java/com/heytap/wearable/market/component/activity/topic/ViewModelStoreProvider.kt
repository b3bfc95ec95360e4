/*
 * Supplies the activity's ViewModelStore to ViewModelLazy, so the view models it creates are
 * scoped to that activity.
 */
package com.heytap.wearable.market.component.activity.topic

import androidx.activity.ComponentActivity
import androidx.lifecycle.ViewModelStore

class ViewModelStoreProvider(private val activity: ComponentActivity) : () -> ViewModelStore {

    override fun invoke(): ViewModelStore = activity.viewModelStore

}
