/*
 * Performs one tick of the poll loop. While polling is requested, it calls onPoll on a snapshot of
 * the tasks, logging each failure without stopping the rest, and then reposts pollRunnable on the
 * handler. Otherwise it reports the pause to the executor.
 */
package app.poll

import app.limit.Logger2

class PollTimeTask(val executor: PollTaskExecutor) : Runnable {
    override fun run() {
        if (executor.pollRequested.get()) {
            var copy: ArrayList<PollTaskExecutor.PollTask>
            synchronized(executor.tasks) {
                copy = ArrayList(executor.tasks)
            }
            Logger2.i("PollTaskExecutor", "onPollTime, size is:" + copy.size)

            for (task in copy) {
                runCatching {
                    task.onPoll()
                }.onFailure { e ->
                    Logger2.e("PollTaskExecutor", "onPollTime Exception. task:" + task.javaClass.name + ", msg: " + e.message)
                }
            }
            copy.clear()

            executor.handler.postDelayed(executor.pollRunnable, 90000000L)
        } else {
            executor.onPollPaused()
        }
    }
}
