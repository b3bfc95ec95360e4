package repository

import app.card.UpgradeListQuery
import io.reactivex.ObservableSource
import io.reactivex.functions.Function

/**
 * The upgrade list refresh as the check's stream step: on true, checks every installed app.
 */
class RefreshFlatMapper : Function<Any, ObservableSource<Any>> {
    @Suppress("UNCHECKED_CAST")
    override fun apply(stale: Any): ObservableSource<Any> =
            UpgradeListQuery<Any, Any>().apply(stale) as ObservableSource<Any>
}
