/*
 * Reads a boolean system property, using the wrapper SystemProperties on newer SDKs and
 * SystemPropertiesCompat otherwise. Any throwable is logged and the result becomes false.
 */
package app.cardservice.utils

import android.os.Build
import app.compat.system.SystemPropertiesCompat
import com.oplus.wrapper.os.SystemProperties
import card.repository.ExceptionLogger

object SystemPropertiesProxy {
    @JvmStatic
    fun getSystemBoolean(key: String): Boolean {
        return runCatching {
            // The check is strictly greater than 33, so API 33 itself uses the compat path.
            if (Build.VERSION.SDK_INT > 33) {
                SystemProperties.getBoolean(key, false)
            } else {
                SystemPropertiesCompat.getBooleanProperty(key)
            }
        }.onFailure {
            ExceptionLogger.log(it, "systemPropertiesGetBoolean error , ", "SystemPropertiesProxy")
        }.getOrDefault(false)
    }
}
