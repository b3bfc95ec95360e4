package repository

import app.card.UpgradeCheck
import io.reactivex.ObservableSource
import io.reactivex.functions.Function

/**
 * The check of one installed package as the check's stream step (UpgradeCheck in mode 0).
 */
class UpgradeItemFlatMapper(pkgName: String, verCode: Long, mode: Int) : Function<Any, ObservableSource<Any>> {
    private val check = UpgradeCheck(pkgName, verCode, mode)

    @Suppress("UNCHECKED_CAST")
    override fun apply(stale: Any): ObservableSource<Any> = check.apply(stale) as ObservableSource<Any>
}
