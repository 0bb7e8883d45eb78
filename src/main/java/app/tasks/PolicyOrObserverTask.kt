/*
 * Runnable with two modes chosen by kind. With kind 0 it logs a fragment strict-mode violation and
 * then throws it, as the death penalty. With any other kind it passes a table-name array to every
 * invalidation observer wrapper except the client's own local observer.
 */
package app.tasks

import android.util.Log
import androidx.fragment.app.strictmode.Violation
import app.room.support.MultiInstanceInvalidationClient
import java.util.Arrays

class PolicyOrObserverTask(
    val first: Any,
    val second: Any,
    val kind: Int,
) : Runnable {

    override fun run() {
        when (kind) {
            0 -> {
                val message = first as String
                val violation = second as Violation
                Log.e("FragmentStrictMode", "Policy violation with PENALTY_DEATH in $message", violation)
                // Throwing here is the penalty itself: the violation escapes run() into whatever
                // executes the task.
                throw violation
            }
            else -> {
                val tracker = first as MultiInstanceInvalidationClient
                val tables = second as Array<String>
                val invalidationTracker = tracker.invalidationTracker
                // Observers receive a copy, so the caller's array is not shared with them.
                val safeTables = Arrays.copyOf(tables, tables.size)
                // Holding the map's monitor keeps other code that synchronizes on it from changing
                // the map during the loop.
                synchronized(invalidationTracker.observerMap) {
                    val iterator = invalidationTracker.observerMap.iterator()
                    while (iterator.hasNext()) {
                        val entry = iterator.next()
                        val observer = entry.key
                        val wrapper = entry.value
                        // The client's own observer is not notified again
                        if (observer is MultiInstanceInvalidationClient.LocalObserver) {
                            continue
                        } else {
                            wrapper.notifyTables(safeTables)
                        }
                    }
                }
            }
        }
    }
}
