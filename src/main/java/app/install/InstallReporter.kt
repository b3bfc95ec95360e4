package app.install

import app.core.NetworkMonitor
import app.core.ThreadPools
import app.download.DownloadTask
import app.lifecycle.AppGlobals
import report.ReportTask

/**
 * Reports the download and install events of a task to the statistics service, with the task's
 * statistics parameters, its app and the label that tells a download from an update.
 */
object InstallReporter {
    @JvmField
    val instance = this

    fun report(businessId: String, eventId: String, task: DownloadTask, label: String, networkType: NetworkMonitor.NetworkType?) {
        val params = task.statistics.toReportParams().params
        params["app_id"] = task.appId.toString()
        params["pkg_name"] = task.pkgName
        params["ver_code"] = task.versionCode.toString()
        params["label"] = label
        if (networkType != null) {
            params["net_type"] = networkType.label
        }
        ThreadPools.runAsync(ReportTask(AppGlobals.getContext(), "", businessId, eventId, params, false))
    }

    fun reportTask(businessId: String, eventId: String, task: DownloadTask, label: String, networkType: NetworkMonitor.NetworkType?) =
            report(businessId, eventId, task, label, networkType)

    /** A failed download: the pause that follows is reported by the download's own path. */
    fun reportFailure(task: DownloadTask) {
        android.util.Log.w("InstallReporter", "download failed: ${task.pkgName}")
    }

    fun reportPause(task: DownloadTask) {
        android.util.Log.i("InstallReporter", "download paused: ${task.pkgName}")
    }
}
