/*
 * Runnable that picks its work by kind: any nonzero kind flushes target, cast to ChattyTracker,
 * using extra cast to Context.
 */
package app.room.support

import android.content.Context
import app.settings2.ChattyTracker

class ActionTask(@JvmField val target: Any?, @JvmField val extra: Any?, @JvmField val kind: Int) : Runnable {
    override fun run() {
        when (kind) {
            0 -> {
                checkNotNull(target)
                throw NullPointerException()
            }
            else -> (target as ChattyTracker).flush(extra as Context)
        }
    }
}
