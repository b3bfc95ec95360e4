/*
 * Carries one snapshot of a task's state: its ids, names, two statuses, message, error code,
 * progress and autoInstall flag. obtain hands out instances from a pool linked through next,
 * taking the head under POOL_LOCK and allocating a new instance when the pool is empty. It then
 * overwrites every data field, so no value from an earlier use of the instance survives. equals
 * and hashCode consider only taskId, the two statuses and progress; names, message, error code and
 * autoInstall play no part.
 */
package loader.binder

import app.wear.widget.IdProvider
import app.model.LocalStatus

class ObserverData : IdProvider {

    @JvmField
    var taskId: Long = 0
    @JvmField
    var errorCode: Int = 0
    @JvmField
    var autoInstall = false
    /**
     * Links instances inside the pool; it is set only when an instance goes back to the pool and
     * is null on any instance obtain returns.
     */
    @JvmField
    var next: ObserverData? = null

    // 本地状态
    @JvmField
    var localStatus: LocalStatus = LocalStatus.UNKNOWN

    // 下载状态
    @JvmField
    var downloadStatus: LocalStatus = LocalStatus.UNKNOWN

    // 应用名
    @JvmField
    var appName = ""

    // 包名
    @JvmField
    var pkgName = ""

    @JvmField
    var message: String? = ""

    // 进度
    @JvmField
    var progress: Float = -1.0f

    override fun getTaskId(): Long {
        return taskId
    }

    companion object {

        // 缓存池
        @JvmField
        var pool: ObserverData? = null

        // 队列的大小
        @JvmField
        var poolSize = 0

        /**
         * Guards pool and poolSize together, so two threads in obtain never take the same head
         * instance.
         */
        @JvmField
        val POOL_LOCK = Any()

        val EMPTY: ObserverData? = null

        // 获取信息
        @JvmStatic
        fun obtain(taskId: Long, pkgName: String, appName: String, localStatus: LocalStatus,
            downloadStatus: LocalStatus, message: String?, errCode: Int, progress: Float,
            autoInstall: Boolean): ObserverData {

            // Only the pop happens inside the lock. The fields are filled afterwards without the
            // lock, because the taken instance is no longer reachable from pool.
            var observerData: ObserverData? = null
            synchronized(POOL_LOCK) {
                if (pool != null) {
                    observerData = pool
                    pool = observerData!!.next
                    observerData!!.next = null
                    // poolSize drops by one for each instance taken, keeping it in step with the
                    // length of the chain from pool.
                    poolSize--
                }
            }
            // An empty pool falls back to a new instance, so obtain never returns null.
            observerData = observerData ?: ObserverData()
            observerData!!.taskId = taskId
            observerData!!.pkgName = pkgName
            observerData!!.appName = appName
            observerData!!.localStatus = localStatus
            observerData!!.downloadStatus = downloadStatus
            observerData!!.message = message
            observerData!!.errorCode = errCode
            observerData!!.progress = progress
            observerData!!.autoInstall = autoInstall
            return observerData!!
        }
    }

    /**
     * Two snapshots with the same task, statuses and progress are equal even when message, names
     * or errorCode differ. Progress is compared with Float ==, so NaN never equals NaN.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) {
            return true
        }

        if (other == null || javaClass != other.javaClass) {
            return false
        }

        val data = other as ObserverData
        if (taskId != data.taskId) {
            return false
        }

        if (localStatus != data.localStatus) {
            return false
        }

        if (downloadStatus != data.downloadStatus) {
            return false
        }

        return progress == data.progress
    }

    /**
     * Mixes the four fields that equals compares, in the same order, with the usual multiplier of
     * 31.
     */
    override fun hashCode(): Int {
        var result = taskId.hashCode()
        result = 31 * result + localStatus.hashCode()
        result = 31 * result + downloadStatus.hashCode()
        result = 31 * result + java.lang.Float.hashCode(progress)
        return result
    }
}
