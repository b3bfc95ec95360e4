/*
 * Keeps a running count of pauses per reason for the life of the process and logs each new total.
 */
package app.download.record

import app.log.Logger
import app.model.PauseReason
import java.util.concurrent.ConcurrentHashMap
import java.util.concurrent.atomic.AtomicInteger

/**
 * Counts the pauses by reason and logs each one.
 */
object PauseRecorder {
    val counts = ConcurrentHashMap<PauseReason, AtomicInteger>()

    fun record(reason: PauseReason) {
        // getOrPut on a ConcurrentMap keeps one counter per reason even under a race, and
        // incrementAndGet gives each pause its own count; the third pause for a reason logs 3.
        val count = counts.getOrPut(reason) { AtomicInteger() }.incrementAndGet()
        Logger.info("PauseRecorder", "pause: [$reason, $count]")
    }
}
