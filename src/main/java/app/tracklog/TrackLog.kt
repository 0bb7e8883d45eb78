package app.tracklog

import android.util.Log
import app.card.provider.ExceptionSource

/**
 * Warnings of the statistics client; the text is built only when written.
 */
object TrackLog {
    @JvmStatic
    fun log(tag: String, message: ExceptionSource) {
        Log.w("OplusTrack-$tag", message.get()?.toString().orEmpty())
    }
}
