package app.download.event

import androidx.lifecycle.MutableLiveData

/**
 * The latest download event, for screens to observe.
 */
object DownloadEventBus {
    @JvmField
    val events = MutableLiveData<DownloadEvent>()
}
