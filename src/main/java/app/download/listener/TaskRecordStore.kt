package app.download.listener

import android.util.SparseArray
import com.liulishuo.okdownload.DownloadTask
import com.liulishuo.okdownload.core.breakpoint.BreakpointInfo
import java.util.concurrent.atomic.AtomicLong

/**
 * The progress records of the running downloads: the first task in its own slot, the others by id.
 */
class TaskRecordStore {

    /**
     * Bytes done and total of one task, and whether it has started, resumed or yet to connect.
     */
    open class Record(val id: Int) {
        val downloaded = AtomicLong()
        var total = 0L
        var started = false
        var resumed = false
        var firstConnect = false

        fun bind(info: BreakpointInfo) {
            total = info.totalLength
            downloaded.set(info.totalOffset)
        }
    }

    @Volatile
    var singleRecord: Record? = null
    val records = SparseArray<Record>()

    /** A task's record, or null when the task was never started. */
    @Synchronized
    fun obtain(task: DownloadTask, info: BreakpointInfo?): Record? {
        val single = singleRecord
        return if (single != null && single.id == task.id) single else records.get(task.id)
    }

    @Synchronized
    fun startTask(task: DownloadTask, info: BreakpointInfo?): Record {
        val record = TaskRegistry.TaskRecord(task.id)
        if (info != null) record.bind(info)
        if (singleRecord == null || singleRecord?.id == task.id) singleRecord = record else records.put(task.id, record)
        return record
    }
}
