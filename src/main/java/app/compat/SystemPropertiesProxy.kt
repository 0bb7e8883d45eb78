/*
 * Reads system properties through whichever API fits the running platform and OS SDK level. String
 * reads funnel into getPropertyWithFallback, which may try a second key through
 * OplusSystemProperties before reading the first key through getStringProperty. Every read catches
 * exceptions and returns a default instead.
 */
package app.compat

import android.annotation.SuppressLint
import android.os.Build
import android.os.OplusSystemProperties
import android.text.TextUtils
import app.limit.Logger2
import app.logging.appendAndLog
import com.oplus.wrapper.os.SystemProperties
import os.version.OplusVersionChecker
import android.os.SystemProperties as PlatformSystemProperties
import app.compat.system.SystemPropertiesCompat

object SystemPropertiesProxy {
    /**
     * 获取系统属性
     *
     * @param key
     * @return String
     */
    fun getProperty(key: String): String {
        return getPropertyOrDefault(key, "")
    }

    /**
     * 获取系统属性。获取失败返回默认值。
     *
     * @param key      属性 key
     * @param defValue 默认值
     * @return String
     */
    fun getPropertyOrDefault(key: String, defValue: String): String {
        // Passing an empty key2 means only key is read, with defValue returned when it is unset or
        // the read fails.
        return getPropertyWithFallback(key, "", defValue)
    }

    /**
     * 获取系统属性。获取失败返回默认值。
     *
     * @param key1     key2 未取到值时使用的 key
     * @param key2     Build.VERSION.SDK_INT 大于 29 时优先使用的 key
     * @param defValue 默认值
     * @return String
     */
    fun getPropertyWithFallback(key1: String, key2: String, defValue: String): String {
        // key2 is tried only above Android Q and when it is non-empty; a null or empty result
        // falls back to key1 with defValue.
        val resource = if (Build.VERSION.SDK_INT > Build.VERSION_CODES.Q && !TextUtils.isEmpty(key2)) {
            getOplusProperty(key2)
        } else {
            ""
        }
        return if (resource.isNullOrEmpty()) {
            getStringProperty(key1, defValue)
        } else {
            resource
        }
    }

    fun getBooleanProperty(key: String): Boolean {
        // Failures are logged and read as false.
        return runCatching {
            if (OplusVersionChecker.isOplusSdkAtLeast(9)) {
                SystemProperties.getBoolean(key, false)
            } else {
                SystemPropertiesCompat.getBooleanProperty(key)
            }
        }.onFailure {
            Logger2.error("SystemPropertiesProxy", "getBoolean error: ${it.message} ")
        }.getOrDefault(false)
    }

    fun getStringProperty(key: String, defValue: String): String {
        // SDK level 9 and above use the wrapper SystemProperties, and older levels use the compat
        // class; a thrown exception returns defValue.
        return runCatching {
            if (OplusVersionChecker.isOplusSdkAtLeast(9)) {
                SystemProperties.get(key, defValue)
            } else {
                SystemPropertiesCompat.getProperty(key, defValue)
            }
        }.onFailure {
            Logger2.error("SystemPropertiesProxy", "getString error: ${it.message} ")
        }.getOrDefault(defValue)
    }


    @SuppressLint("NewApi")
    fun getOplusProperty(key: String): String? {
        // Levels from 4 use OplusSystemProperties and older ones the platform class. On failure
        // the error is logged and the key is read again through getStringProperty with an empty
        // default.
        return runCatching {
            if (OplusVersionChecker.isOplusSdkAtLeast(4)) {
                OplusSystemProperties.get(key)
            } else {
                PlatformSystemProperties.get(key)
            }
        }.onFailure {
            appendAndLog(it, StringBuilder("get error :"), "SystemPropertiesProxy")
        }.getOrElse { getStringProperty(key, "") }
    }
}
