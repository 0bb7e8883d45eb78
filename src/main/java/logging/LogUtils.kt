package logging

import android.util.Log

object LogUtils {
    /** Writes the failure with its stack trace as an error under [tag]. */
    @JvmStatic
    fun log(tag: String, throwable: Throwable?) {
        Log.e(tag, throwable?.message.orEmpty(), throwable)
    }
}
