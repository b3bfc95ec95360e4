/*
 * Stand-in for the statistics SDK's log level (an outside service), under the name the topic page
 * uses: the same value as report.ErrorCodes.
 */
package trackerlog

import report.ErrorCodes

object TrackerLog {
    val level: Int
        get() = ErrorCodes.code
}
