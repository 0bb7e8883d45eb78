/*
 * Dispatches to the background either the executor's pollCallback, when polling is requested, or
 * its pollRunner otherwise.
 */
package app.poll

import app.threading.AppThreads

class PollStateRunnable(val executor: PollTaskExecutor) : Runnable {
    override fun run() {
        if (executor.pollRequested.get()) {
            AppThreads.executeInBackground(executor.pollCallback)
        } else {
            AppThreads.executeInBackground(executor.pollRunner)
        }
    }
}
