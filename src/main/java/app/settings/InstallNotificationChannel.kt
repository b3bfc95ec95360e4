package app.settings

import android.app.Notification
import android.app.NotificationChannel
import android.app.NotificationManager
import android.app.PendingIntent
import app.lifecycle.AppGlobals
import com.heytap.wearable.market.R

/**
 * The store's one notification channel: the foreground notice of its services and the install,
 * upgrade and storage notices.
 */
object InstallNotificationChannel {
    const val CHANNEL_ID = "market"

    /** The foreground notice of the upgrade and package services. */
    const val FOREGROUND_ID = Int.MAX_VALUE - 1

    /** The upgrade notice. */
    const val NOTIFICATION_ID = Int.MAX_VALUE - 2

    /** The foreground notice of the download service. */
    @JvmField
    val installNotificationId = Int.MAX_VALUE - 3

    /** The foreground notice of the instant-app service. */
    @JvmField
    val instantNotificationId = Int.MAX_VALUE - 4

    @JvmField
    val lowStorageNotificationId = Int.MAX_VALUE - 5

    /** The name the download listener uses for lowStorageNotificationId. */
    @JvmField
    val lowStorageId = lowStorageNotificationId

    /** The installed notice that all apps but the retail demo share. */
    @JvmField
    val sharedId = Int.MAX_VALUE - 6

    private fun manager(): NotificationManager {
        val manager = AppGlobals.getSystemService("notification") as NotificationManager
        if (manager.getNotificationChannel(CHANNEL_ID) == null) {
            manager.createNotificationChannel(NotificationChannel(CHANNEL_ID,
                    AppGlobals.getString(R.string.app_name), NotificationManager.IMPORTANCE_DEFAULT))
        }
        return manager
    }

    @JvmStatic
    fun createNotification(): Notification.Builder {
        manager()
        return Notification.Builder(AppGlobals.getContext(), CHANNEL_ID)
                .setSmallIcon(android.R.drawable.stat_sys_download)
                .setContentTitle(AppGlobals.getString(R.string.app_name))
    }

    /**
     * Posts text under id, opening intent on a tap; action, when given, labels a button that opens
     * intent too.
     */
    @JvmStatic
    @JvmOverloads
    fun showNotification(id: Int, text: String, action: String? = null, intent: PendingIntent? = null, ongoing: Boolean = false) {
        val builder = createNotification()
                .setSmallIcon(android.R.drawable.stat_sys_download_done)
                .setContentText(text)
                .setStyle(Notification.BigTextStyle().bigText(text))
                .setContentIntent(intent)
                .setOngoing(ongoing)
                .setAutoCancel(true)
        if (action != null) {
            builder.addAction(Notification.Action.Builder(null, action, intent).build())
        }
        manager().notify(id, builder.build())
    }

    // The names the Java callers use for this object and its members.
    @JvmField
    val instance = this

    @JvmField
    val Companion = this

    @JvmStatic
    fun show(channel: InstallNotificationChannel, id: Int, text: String, action: String?, intent: PendingIntent?, ongoing: Boolean, mask: Int) =
            channel.showNotification(id, text, action, intent, if (mask and 16 != 0) false else ongoing)

    @JvmStatic
    fun `showNotification$default`(channel: InstallNotificationChannel, id: Int, text: String, action: String?, intent: PendingIntent?, ongoing: Boolean, mask: Int) =
            show(channel, id, text, action, intent, ongoing, mask)
}
