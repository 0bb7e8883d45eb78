package logging

object CardLogPrint {
    /** Debug log whose message is built only when debug logging is on. */
    @JvmStatic
    fun d(tag: String, message: () -> String) = logd(tag, message)

    @JvmStatic
    fun i(tag: String, message: String) = logi(tag, message)
}
