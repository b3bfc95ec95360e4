package app.download.event

/**
 * A change to the download of an app that a screen may react to; type 1: the resource is gone.
 */
data class DownloadEvent(val appId: Long, val type: Int)
