/*
 * Defines lazily built format holders and two helpers that turn millisecond values into text,
 * clamping negative input to zero.
 */
package app.poll

import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

val dateTimeFormat: PollDateFormat by lazy { PollDateFormat("yyyy-MM-dd HH:mm:ss", Locale.CHINA) }
val millisDateTimeFormat: PollDateFormat by lazy { PollDateFormat("yyyy-MM-dd HH:mm:ss.SSS Z", Locale.getDefault()) }
val monthDayFormat: PollDateFormat by lazy { PollDateFormat("MM月dd日 HH:mm", Locale.getDefault()) }
val timeOfDayFormat: PollDateFormat by lazy { PollDateFormat("HH:mm", Locale.getDefault()) }
val compactTimestampFormat: PollDateFormat by lazy { PollDateFormat("yyyyMMdd_HHmmssSSS", Locale.CHINESE) }
val compactDateFormat: PollDateFormat by lazy { PollDateFormat("yyyyMMdd", Locale.CHINESE) }


fun formatMillisTimestamp(ms: Long): String {
    val holder = millisDateTimeFormat
    // Negative times are clamped to the epoch, so -5 formats the same as 0.
    val date = Date(if (ms < 0) 0 else ms)
    // SimpleDateFormat is not thread-safe, so it is created and used under the holder's lock
    return synchronized(holder) {
        if (holder.dateFormat == null) {
            val locale = holder.locale
            // A holder without a locale falls back to the SimpleDateFormat constructor that uses
            // the default locale.
            holder.dateFormat = if (locale != null) {
                SimpleDateFormat(holder.pattern, locale)
            } else {
                SimpleDateFormat(holder.pattern)
            }
        }
        holder.dateFormat!!.format(date)
    }
}

/**
 * Shows hours only above one hour: 3725000 gives 1:02:05, while exactly 3600000 is not greater and
 * gives 60:00. Negative input gives 00:00.
 */
fun formatDuration(ms: Long): String {
    return(
            if (ms < 0) 0L else ms
            ).let { timestamp ->
            if (timestamp > 60 * 60 * 1000)
                String.format(Locale.getDefault(), "%d:%02d:%02d", timestamp / 3600_000, timestamp % 3600_000 / 60_000, timestamp % 60_000 / 1000)
            else
                String.format(Locale.getDefault(), "%02d:%02d", timestamp / 60_000, timestamp % 60_000 / 1000)
    }
}
