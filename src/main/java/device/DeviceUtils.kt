/*
 * Lazily works out a device identifier and the screen width, then keeps both in process-wide
 * fields for later calls. getDeviceId tries the identifier from IdHelper first. If that gives
 * nothing, it falls back to the telephony device ID or a system property, and then to a fixed
 * string, so it never returns null. getScreenWidth reads the display metrics once and reuses the
 * value.
 */
package device

import android.annotation.SuppressLint
import android.content.Context
import android.content.pm.PackageManager
import android.os.SystemProperties
import android.telephony.TelephonyManager
import app.ids.IdHelper
import app.lifecycle.AppGlobals
import app.log.Logger

object DeviceUtils {

    var cachedDeviceId: String? = null
    var cachedScreenWidth: Int? = null
    var cachedHeight: Int? = null

    @JvmStatic
    @SuppressLint("HardwareIds")
    fun getDeviceId(): String {
        // The lookup runs only while the cache is null, and a value is stored at the end.
        if (cachedDeviceId == null) {
            var deviceId: String? = null
            try {
                IdHelper.initIdentifiers(AppGlobals.getContext())
                if (IdHelper.isStdIdAvailable()) {
                    val auid = IdHelper.getAuid(AppGlobals.getContext())
                    if (auid.isNotEmpty()) {
                        deviceId = auid
                    }
                }
            } catch (e: Exception) {
                Logger.error("DevicesUtils", "auid error: " + e.message, e)
            } finally {
                // This runs whether the lookup succeeded, returned empty or threw.
                IdHelper.initStdId(AppGlobals.getContext())
            }

            // The fallback applies only when IdHelper gave no non-empty identifier.
            if (deviceId == null) {
                try {
                    // Devices with telephony use the TelephonyManager ID, and others read a system
                    // property; any exception is logged and leaves deviceId null.
                    deviceId =
                        if (AppGlobals.getPackageManager().hasSystemFeature(PackageManager.FEATURE_TELEPHONY)) {
                            (AppGlobals.getSystemService(Context.TELEPHONY_SERVICE) as TelephonyManager).deviceId
                        } else {
                            SystemProperties.get("persist.vendor.oppo.imei")
                        }
                } catch (e: Exception) {
                    Logger.error("DevicesUtils", "imei error: " + e.message, e)
                }
                // Null and empty results both become a fixed string, so the cast below cannot
                // fail.
                if (deviceId.isNullOrEmpty()) {
                    deviceId = "000000000000000"
                }
            }
            cachedDeviceId = deviceId
            return cachedDeviceId as String
        }
        return cachedDeviceId as String
    }


    @JvmStatic
    fun getScreenWidth(): Int {
        return if (cachedScreenWidth == null) {
            // The value is read once, so later changes to the display metrics are not seen.
            cachedScreenWidth = AppGlobals.getResources().displayMetrics.widthPixels
            cachedScreenWidth as Int
        } else {
            cachedScreenWidth as Int
        }

    }

}
