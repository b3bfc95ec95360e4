package app.download.listener

/**
 * Holds a listener's records and the callback that the listener hands each result to.
 */
class TaskRegistry {

    /** The receiver of a listener's results. */
    interface TaskCallback

    class TaskRecord(id: Int) : TaskRecordStore.Record(id)

    var callback: TaskCallback? = null
    val store = TaskRecordStore()
}
