package app.poll

import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

val dateTimeFormat: ClientPuller by lazy { ClientPuller("yyyy-MM-dd HH:mm:ss", Locale.CHINA) }
val millisDateTimeFormat: ClientPuller by lazy { ClientPuller("yyyy-MM-dd HH:mm:ss.SSS Z", Locale.getDefault()) }
val monthDayFormat: ClientPuller by lazy { ClientPuller("MM月dd日 HH:mm", Locale.getDefault()) }
val timeOfDayFormat: ClientPuller by lazy { ClientPuller("HH:mm", Locale.getDefault()) }
val compactTimestampFormat: ClientPuller by lazy { ClientPuller("yyyyMMdd_HHmmssSSS", Locale.CHINESE) }
val compactDateFormat: ClientPuller by lazy { ClientPuller("yyyyMMdd", Locale.CHINESE) }


fun formatMillisTimestamp(ms: Long): String {
    val holder = millisDateTimeFormat
    // Negative times are clamped to epoch 0.
    val date = Date(if (ms < 0) 0 else ms)
    // SimpleDateFormat is not thread-safe, so it is created and used under the holder's lock
    return synchronized(holder) {
        if (holder.formatter == null) {
            val locale = holder.locale
            holder.formatter = if (locale != null) {
                SimpleDateFormat(holder.pattern, locale)
            } else {
                SimpleDateFormat(holder.pattern)
            }
        }
        holder.formatter!!.format(date)
    }
}

/**
 * Negative input counts as zero. Above one hour (strictly) gives H:MM:SS, otherwise MM:SS, so
 * exactly 3,600,000 ms prints 60:00.
 */
fun formatDuration(ms: Long): String {
    return(
            if (ms < 0) 0L else ms
            ).let { timestamp ->
            if (timestamp > 60 * 60 * 1000)
                // For example, 3,725,000 ms prints 1:02:05 and 65,000 ms prints 01:05.
                String.format(Locale.getDefault(), "%d:%02d:%02d", timestamp / 3600_000, timestamp % 3600_000 / 60_000, timestamp % 60_000 / 1000)
            else
                String.format(Locale.getDefault(), "%02d:%02d", timestamp / 60_000, timestamp % 60_000 / 1000)
    }
}
