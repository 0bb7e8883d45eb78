/*
 * Notifies every tracker observer except the client's own RemoteObservers that the given tables
 * changed, passing each one a copy of the table array.
 */
package app.cardtask

class TableInvalidateTask(private val owner: InvalidationClient, private val tables: Array<String>) : Runnable {
    override fun run() {
        val tracker = owner.tracker
        val tableNames = tables.copyOf()
        // Iterates while holding the map's own lock.
        synchronized(tracker.observerMap) {
            for ((observer, wrapper) in tracker.observerMap) {
                // observers created by the invalidation client are skipped
                if (observer !is InvalidationClient.RemoteObserver) {
                    wrapper.notifyByTableNames(tableNames)
                }
            }
        }
    }

}
