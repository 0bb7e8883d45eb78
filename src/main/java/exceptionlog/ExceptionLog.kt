package exceptionlog

import android.util.Log

/** Writes [prefix] followed by this cause's message as an error under [tag]. */
fun Throwable.loge(prefix: String, tag: String) {
    Log.e(tag, prefix + message)
}
