/*
 * Keeps a process-wide list of distinct exception reports, each stamped with the time it was first
 * seen. A later report with the same class, method and detail is dropped.
 */
package app.card.util

import app.compat.ExceptionCollector as ExceptionOccurrence
import app.log2.CardLog
import java.text.SimpleDateFormat
import java.util.concurrent.CopyOnWriteArrayList

object ExceptionCollector {
    val occurrences = CopyOnWriteArrayList<ExceptionOccurrence>()

    /**
     * 记录异常出现，同样的异常不记录
     */
    @Synchronized
    fun recordOccurrence(
        className: String = "",
        methodName: String = "",
        detail: String?,
    ) {
        // The lookup and the add share the object lock, so two threads cannot both insert the same
        // triple. A null detail matches a stored empty one.
        val isMethodException = occurrences.find {
            it.className.equals(className) &&
                    it.methodName.equals(methodName) &&
                    it.exceptionMsg.equals(detail ?: "")
        } != null
        if (isMethodException) {
            CardLog.debug("ExceptionCollectHelper", "encapsulateExceptionMessage: already exist, return")
            return
        }

        val currentTime = System.currentTimeMillis()
        // Only hours, minutes and seconds in the default zone are kept, so the stamp carries no
        // date.
        val timeFormat = SimpleDateFormat("HH:mm:ss").format(currentTime)
        val logTime = "Occurrence at [$timeFormat]"
        occurrences.add(ExceptionOccurrence(className, methodName, detail ?: "", logTime))
    }
}
