/*
 * Each call removes and executes at most one task from the first entry of
 * GlobalStrategy.sortedStrategies. The Long argument is ignored.
 */
package app.cardhandler

import com.oplus.pantanal.ums.cardservice.valueobject.strategy.GlobalStrategy

/**
 * 取出第一组请求中的第一个任务执行，全部执行完后释放订阅
 */
object NextRequestDispatcher : (Long) -> Unit {

    override fun invoke(p1: Long) {
        val currentBatch = GlobalStrategy.sortedStrategies.entries.firstOrNull()
        if (currentBatch != null) {
            val priority = currentBatch.key
            val currentCallbacks = currentBatch.value
            val callback = if (currentCallbacks.isNotEmpty()) {
                currentCallbacks.removeAt(0)
            } else {
                null
            }
            callback?.execute()
            // An emptied group is removed, so the next call moves on to the following key. Once no
            // groups remain, pendingObserver is disposed.
            if (currentCallbacks.isEmpty()) {
                GlobalStrategy.sortedStrategies.remove(priority)
            }
            if (GlobalStrategy.sortedStrategies.size == 0) {
                GlobalStrategy.pendingObserver?.dispose()
            }
        }
    }
}
