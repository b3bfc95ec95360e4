package remote

import app.card.UpgradeDialogHelper
import app.download.DataRecord
import app.model.DataType
import java.util.concurrent.Callable

/**
 * The record of the last upgrade check, or null, which fails the stream, when none was made.
 */
object UpgradeFetchCallable : Callable<DataRecord> {
    override fun call(): DataRecord? = UpgradeDialogHelper.database.dataRecordDao().findByType(DataType.UPGRADE_QUERY)
}
