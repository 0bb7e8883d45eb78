/*
 * Ties polling to network changes. Construction adds the manager as a network observer, makes sure
 * the system callback is registered and starts PollInitRunnable in the background. A later
 * reconnection does work only once the executor is inited and polling is requested. It then
 * cancels the pending poll on the handler and hands off to NetworkChangedTask, which notifies the
 * tasks and restarts polling.
 */
package app.poll

import app.koin3.resolveInstance
import app.limit.Logger2
import app.network.NetworkMonitor
import app.qualifier.QualifierFactory
import app.threading.AppThreads

class PollTaskManager : PollTaskExecutor.PollTask, NetworkMonitor.NetworkObserver {
    val executor: PollTaskExecutor = PollTaskExecutor()

    init {
        Logger2.i("NetworkMonitor", "registerObserver")
        NetworkMonitor.observers.add(this)
        synchronized(NetworkMonitor.observers) {
            val hasObserver = !NetworkMonitor.observers.isEmpty()
            Logger2.i("NetworkMonitor", "checkWatching hasObserver: $hasObserver")
            if (hasObserver) {
                NetworkMonitor.innerRegisterNetworkCallback()
            } else {
                NetworkMonitor.innerUnregisterNetworkCallback()
            }
        }

        Logger2.d("PollTaskManager", "PollTaskManager init")
        AppThreads.executeInBackground(PollInitRunnable(this))
    }

    /**
     * Removes this manager from the executor's task list under its lock, so after its first poll
     * it is no longer among the tasks polled.
     */
    override fun onPoll() {
        synchronized(executor.tasks) {
            executor.tasks.remove(this@PollTaskManager)
        }
    }

    override fun onComplete(isAvailable: Boolean) {}

    override fun onPause() {}

    /**
     * Disconnect notices are ignored; only a connected notice can trigger work.
     */
    override fun onNetworkChanged(connected: Boolean, type: Int) {
        if (connected) {
            if (!executor.inited.get()) {
                Logger2.i("PollTaskExecutor", "handleNetworkChanged poll is not inited.")
                return
            }

            if (executor.pollRequested.get()) {
                executor.handler.removeCallbacks(executor.pollRunnable)
                AppThreads.executeInBackground(
                    NetworkChangedTask(
                        executor,
                        connected,
                        type
                    )
                )
            }
        }
    }

    companion object {
        /**
         * Resolved once, when the companion is first loaded, by class and named qualifier, then
         * cast to PollTask.
         */
        @JvmField
        val pollTask =
            resolveInstance<PollTaskExecutor.PollTask>(
                ServerConfigPollTask::class.java,
                QualifierFactory.named("QUALIFIER_SERVERCONFIG_POLL_TASK")
            ) as PollTaskExecutor.PollTask
    }
}
