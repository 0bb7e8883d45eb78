/*
 * Supplies date helpers: a full millisecond timestamp formatter, plus a date style and time zone
 * chosen once, on first use, by a feature check.
 */
package app.compat

import app.features.AppFeatureChecks
import app.logging.appendAndLog
import java.text.DateFormat
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale
import java.util.TimeZone

/**
 * 日期（时间）相关 UitlS
 */
object DateUtils {
    private val dateStyle by lazy {
        if (AppFeatureChecks.isAppRecommendCardEnabled) {
            DateFormat.MEDIUM
        } else {
            DateFormat.SHORT
        }
    }

    private val timeZone by lazy {
        if (AppFeatureChecks.isAppRecommendCardEnabled) {
            getTimeZoneOrFallback("Asia/Calcutta", "GMT+05:30")
        } else {
            getTimeZoneOrFallback("Asia/Shanghai", "GMT+08:00")
        }
    }

    /**
     * TimeZone.getTimeZone yields GMT for an id it cannot resolve, so an id mismatch triggers the
     * fallback offset id.
     */
    fun getTimeZoneOrFallback(timezoneId: String, fallbackTimezoneId: String): TimeZone {
        val instance = TimeZone.getTimeZone(timezoneId)
        return if (timezoneId == instance.id) instance else TimeZone.getTimeZone(fallbackTimezoneId)
    }

    /**
     * 将毫秒时间戳格式化为 yyyy-MM-dd HH:mm:ss.SSS 格式，失败时返回空字符串。
     */
    @JvmStatic
    fun formatWholeDate(timestamp: Long): String {
        // A new formatter is built on each call, and Locale.US fixes the digits; any failure is
        // logged and yields an empty string.
        return runCatching {
            val date = Date(timestamp)
            SimpleDateFormat("yyyy-MM-dd HH:mm:ss.SSS", Locale.US).format(date)
        }.onFailure {
            appendAndLog(it, StringBuilder("generateWholeFormatDate error = "), "DateUtils")
        }.getOrDefault("")
    }
}
