/*
 * Formats epoch milliseconds as a full timestamp string. It also chooses a time zone lazily,
 * depending on a feature switch.
 */
package app.card.util

import app.log2.CardLog
import feature.FeatureSwitches
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale
import java.util.TimeZone

object DateUtils {

  private val defaultStyle by lazy {
    if (FeatureSwitches.isAppRecommendCardEnabled()) 2 else 3
  }

  private val defaultTimeZone by lazy {
    if (FeatureSwitches.isAppRecommendCardEnabled()) {
      pickTimeZone("Asia/Calcutta","GMT+05:30")
    } else {
      pickTimeZone("Asia/Shanghai","GMT+08:00")
    }
  }

  private fun pickTimeZone(primary: String, fallback: String): TimeZone {
    val tz = TimeZone.getTimeZone(primary)
    // TimeZone.getTimeZone returns GMT for an unknown ID. A mismatched id therefore means the
    // named zone is unsupported, and the fixed-offset form is used instead.
    return if (primary == tz.id) tz else TimeZone.getTimeZone(fallback)
  }


  @JvmStatic
  fun formatWholeDate(timeMillis: Long) = runCatching {
      val date = Date(timeMillis)
      // No zone is set on the formatter, so the device default applies. Any failure is logged and
      // yields "".
      SimpleDateFormat("yyyy-MM-dd HH:mm:ss.SSS", Locale.US)
          .format(date)
    }.onFailure {
        CardLog.error("DateUtils", "generateWholeFormatDate error = ${it.message}")
    }.getOrElse { "" }

}
