/*
 * Converts throwables into text for logs. One form is a one-line class-and-message summary. The
 * other is a stack trace, printed in full when CardLog is enabled and otherwise trimmed to the
 * first and last five frames and capped at 1024 characters.
 */
package app.card.util

import app.log2.CardLog
import java.io.PrintWriter
import java.io.StringWriter

object ThrowableUtils {

    @JvmStatic
    fun getExceptionMessage(throwable: Throwable): String {
      var log = "${throwable.javaClass.name}: ${throwable.message}"
      // If the summary is shorter than 10 characters, toString is tried, and then the stack trace
      // text.
      if (log.length < 10) {
          log = throwable.toString()
      }
      if (log.length < 10) {
          log = getStackTraceText(throwable)
      }
      return log
    }

    @JvmStatic
    fun getStackTraceText(tr: Throwable): String {
        if (CardLog.isEnabled()) {
            val sw = StringWriter()
            val pw = PrintWriter(sw)
            tr.printStackTrace(pw)
            pw.flush()
            return sw.toString()
        }

        val builder = StringBuilder(tr.javaClass.toString())
        val elements = tr.stackTrace
        val size = elements.size

        builder.append(": ").append(tr.message)
        var i = 0
        // 只输出前 5 个和最后 5 个调用栈
        while (i < size) {
            builder.append("\n")
                .append("    at ")
                .append(elements[i].toString())
            // After index 4 the loop jumps to size - 5, but never below 5. A 20-frame trace
            // therefore prints frames 0-4 and 15-19, while a 7-frame trace prints all seven.
            if (i == 4) {
                i = size - 5
                if (i < 5) {
                    i = 5
                }
                continue
            }
            i++
        }
        var string = builder.toString()
        if (string.isEmpty()) {
            // 这里对异常也进行兜底
            string = if (tr.message.isNullOrEmpty()) {
                tr.javaClass.name
            } else {
                tr.message ?: "unknownException"
            }
        }
        // Only this trimmed path is capped. The full printStackTrace output above is returned
        // without a length limit.
        if (string.length >= 1024) {
            string = string.substring(0, 1024)
        }
        return string
    }
}
