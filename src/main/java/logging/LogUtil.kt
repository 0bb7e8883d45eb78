package logging

object LogUtil {
    @JvmStatic
    fun d(tag: String, msg: String) = logd(tag, msg)

    /** Warning line; the same report is written by Logger2.warn in the twin utilities. */
    @JvmStatic
    fun log(tag: String, msg: String) = Logger2.warn(tag, msg)

    /** "msg exception:cause message", the text written for a failed step. */
    @JvmStatic
    fun format(throwable: Throwable?, msg: String): String = Logger2.formatError(throwable, msg)
}
