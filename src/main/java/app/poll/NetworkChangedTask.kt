/*
 * Runs after a reconnect. It tells each poll task the connectivity state, logging any task's
 * failure without stopping the rest, then restarts polling if polling is still requested.
 */
package app.poll

import app.limit.Logger2

class NetworkChangedTask(
    val executor: PollTaskExecutor,
    val connected: Boolean,
    val networkType: Int
) : Runnable {
    override fun run() {
        Logger2.i("PollTaskExecutor", "handleNetworkChanged")
        // Copying under the lock lets the list change while tasks run without disturbing this
        // loop.
        val copy = synchronized(executor.tasks) {
            ArrayList(executor.tasks)
        }

        for (task in copy) {
            runCatching {
                task.onComplete(connected)
            }.onFailure { e ->
                Logger2.e("PollTaskExecutor", "onNetworkChanged Exception. task:" + task.javaClass.name + ", msg: " + e.message)
            }
        }
        copy.clear()

        if (executor.pollRequested.get()) {
            executor.startPoll()
        }
    }
}
