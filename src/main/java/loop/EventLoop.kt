/*
 * Counts users of a loop and runs queued tasks for unconfined users. Confined and unconfined users
 * change useCount by different amounts. After a confined user has registered, a count of zero or
 * below calls shutdown. enqueue creates the queue on first use, and processUnconfinedEvent runs
 * tasks from its front one at a time.
 */
package loop

import app.grid.BitGrid

internal abstract class EventLoop : TaskQueue() {
    var useCount: Long = 0 // User counter
    private var shutdownRequested = false
    private var queue: BitGrid<DispatchedTask<*>>? = null
    fun incrementUseCount(unconfined: Boolean = false) {

        useCount += useDelta(unconfined)
        // Only confined users arm the shutdown check.
        if (!unconfined) shutdownRequested = true
    }

    fun decrementUseCount(unconfined: Boolean = false) {
        useCount -= useDelta(unconfined)
        if (useCount > 0) return
        // no longer used
        if (shutdownRequested) shutdown()
    }

    // Unconfined users are counted in the upper 32 bits
    fun useDelta(unconfined: Boolean) = if (unconfined) 1L shl 32 else 1L

    /**
     * For example, one unconfined user adds 1L shl 32 = 4294967296, which meets this threshold.
     */
    fun isUnconfinedLoopActive(): Boolean = useCount >= useDelta(true)

    fun processUnconfinedEvent(): Boolean {
        val queue = queue ?: return false
        // This returns false when the queue is empty, so a caller can loop until false.
        val task = queue.removeFirstOrNull() ?: return false
        task.run()
        return true
    }

    fun enqueue(task: DispatchedTask<*>) {
        val queue = queue ?: BitGrid<DispatchedTask<*>>().also { this.queue = it }
        queue.addLast(task)
    }


    open fun shutdown() {}
}
