package track

import android.content.Context
import java.util.concurrent.ConcurrentHashMap

/**
 * The statistics tracker of one app code; one instance per app code is kept in [instances].
 */
class Tracker(val context: Context) {
    companion object {
        @JvmField
        val instances = ConcurrentHashMap<String, Tracker>()
    }
}
