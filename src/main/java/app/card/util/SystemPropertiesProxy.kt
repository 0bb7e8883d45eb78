/*
 * Reads system properties through whichever API matches the OS version and turns every failure
 * into a logged default. getOplusProperty falls back to getStringProperty. getPropertyCompat
 * prefers a second key through getOplusProperty and otherwise reads the first key. getProperty and
 * getPropertyOrDefault pass an empty second key, so they always take the plain string lookup.
 */
package app.card.util

import android.annotation.SuppressLint
import android.os.Build
import android.os.OplusSystemProperties
import android.text.TextUtils
import app.compat.system.SystemPropertiesCompat
import app.log2.CardLog
import app.version2.VersionUtils2
import com.oplus.wrapper.os.SystemProperties

@Suppress("MethodNameUnits", "INACCESSIBLE_TYPE")
object SystemPropertiesProxy {


    /**
     * 读取系统属性，读取失败时回退到 [getStringProperty]
     *
     * @param property 系统属性的键
     * @return 系统属性的值
     */
    @SuppressLint("NewApi")
    fun getOplusProperty(property: String): String {
        return runCatching {
            // From version 4 on, OplusSystemProperties is read directly. Older versions go through
            // SystemPropertiesCompat with an empty default.
            if (VersionUtils2.isOplusVersionAtLeast(4)) {
                OplusSystemProperties.get(property)
            } else {
                SystemPropertiesCompat.getProperty(property, "")
            }
        }.onFailure {
            CardLog.error("SystemPropertiesProxy", "get error :${it.message}")
        }.getOrElse { getStringProperty(property, "") }
    }


    fun getPropertyCompat(key1: String, key2: String, defValue: String): String {
        // The second key is tried only above Android Q and only when it is non-empty. An empty
        // result from it, whether missing or failed, also falls back to key1 with defValue.
        val value = if (Build.VERSION.SDK_INT > Build.VERSION_CODES.Q && !TextUtils.isEmpty(key2)) {
            getOplusProperty(key2)
        } else {
            ""
        }
        return if (TextUtils.isEmpty(value)) {
            getStringProperty(key1, defValue)
        } else {
            value
        }
    }

    fun getBooleanProperty(key: String): Boolean {
        return runCatching {
            // From version 9 on, the wrapper SystemProperties is used. A failure in either branch
            // yields false.
            if (VersionUtils2.isOplusVersionAtLeast(9)) {
                SystemProperties.getBoolean(key, false)
            } else {
                SystemPropertiesCompat.getBooleanProperty(key)
            }
        }.onFailure {
            CardLog.error("SystemPropertiesProxy", "getBoolean error: ${it.message} ")
        }.getOrDefault(false)
    }


    fun getStringProperty(key: String, defValue: String): String {
        return runCatching {
            // The same version split as getBooleanProperty applies here, and an exception returns
            // defValue.
            if (VersionUtils2.isOplusVersionAtLeast(9)) {
                SystemProperties.get(key, defValue)
            } else {
                SystemPropertiesCompat.getProperty(key, defValue)
            }
        }.onFailure {
            CardLog.error("SystemPropertiesProxy", "getString error: ${it.message} ")
        }.getOrDefault(defValue)
    }

    @Suppress("SpellCheckingInspection")
    fun getProperty(key: String): String {
        return getPropertyOrDefault(key, "")
    }

    /**
     * Because key2 is empty, getOplusProperty is skipped and key1 is always read through
     * getStringProperty.
     */
    fun getPropertyOrDefault(key: String, defValue: String): String {
        return getPropertyCompat(key, "", defValue)
    }

}
