/*
 * Reads a boolean system property, using the wrapper API above SDK 33 and a compat helper
 * otherwise; any failure is logged and reported as false.
 */
package app.util

import android.os.Build
import app.logging.ErrorLogger
import com.oplus.wrapper.os.SystemProperties
import app.compat.system.SystemPropertiesCompat

object SystemPropertiesProxy {
    @JvmStatic
    fun getBooleanProperty(key: String): Boolean {
        return try {
            // The test is strictly greater, so SDK 33 itself takes the compat path.
            if (Build.VERSION.SDK_INT > 33) {
                SystemProperties.getBoolean(key, false)
            } else {
                SystemPropertiesCompat.getBooleanProperty(key)
            }
        } catch (t: Throwable) {
            ErrorLogger.log(t, StringBuilder("systemPropertiesGetBoolean error , "), "SystemPropertiesProxy")
            false
        }
    }
}
