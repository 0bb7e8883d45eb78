/*
 * Keeps an in-memory list of distinct exceptions, deduplicated on class name, method name and
 * message, with a null message stored as an empty string.
 */
package app.compat

import app.limit.Logger2
import java.text.SimpleDateFormat
import java.util.concurrent.CopyOnWriteArrayList

object ExceptionCollectHelper {
    val exceptionRecords = CopyOnWriteArrayList<ExceptionCollector>()

    @JvmStatic
    fun addException(
        className: String = "",
        methodName: String = "",
        exceptionMsg: String?
    ) {
        val record = exceptionRecords.find {
            it.run { this.className == className && this.methodName == methodName && this.exceptionMsg == (exceptionMsg ?: "") }
        }
        if (record == null) {
            // Only the first occurrence gets a timestamp; repeats are logged and dropped, so the
            // stored time is never updated.
            val occurrenceTime = "Occurrence at [${SimpleDateFormat("HH:mm:ss").format(System.currentTimeMillis())}]"
            val newRecord = ExceptionCollector(className, methodName, exceptionMsg ?: "", occurrenceTime)
            exceptionRecords.add(newRecord)
        } else {
            Logger2.debug(
                "ExceptionCollectHelper",
                "encapsulateExceptionMessage: already exist, return"
            )
        }
    }
}
