/*
 * Lazily starts a named background HandlerThread the first time its private handler is read.
 */
package cardtrack

import android.os.Handler
import android.os.HandlerThread

class WidgetReporter {
    private val handler: Handler by lazy {
        HandlerThread("CardChannelTrackHandler").run {
            start()
            return@run Handler(looper)
        }
    }
}
