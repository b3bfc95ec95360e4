/*
 * Stand-in for the statistics SDK (an outside service), under the names the topic page uses: the
 * same upload thread and logging task as report.ReportExecutor and report.ReportTask.
 */
package tracker

import report.ReportExecutor
import report.ReportTask

object Tracker {
    @JvmField
    val executor = ReportExecutor.executor
}

typealias TrackTask = ReportTask
