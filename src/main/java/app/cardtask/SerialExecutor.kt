/*
 * Runs submitted commands one at a time on a delegate executor. Each command is wrapped in a
 * DeleteCardsTask with this executor and queued, and it is handed on only while no task is active,
 * with drainNext promoting the next one.
 */
package app.cardtask

import java.util.ArrayDeque
import java.util.concurrent.Executor

class SerialExecutor(private val delegate: Executor) : Executor {
    private val tasks = ArrayDeque<Runnable>()
    private var active: Runnable? = null
    private val lock = Any()

    fun drainNext() {
        synchronized(lock) {
            active = tasks.poll()
            if (active != null) {
                delegate.execute(active!!)
            }
        }
    }

    override fun execute(command: Runnable) {
        synchronized(lock) {
            tasks.offer(DeleteCardsTask(command, this, 0))
            if (active == null) {
                drainNext()
            }
        }
    }
}
