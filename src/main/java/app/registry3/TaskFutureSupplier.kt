package app.registry3

import java.util.concurrent.Future
import java.util.concurrent.TimeUnit
import java.util.function.Supplier
import lang.function.UnitValue

/**
 * Watches one pull submitted by [AsyncCallExecutor]: waits at most five seconds for it and cancels
 * it when it takes longer or fails, so a hanging client call does not hold a pool thread.
 */
class TaskFutureSupplier(
    private val executor: AsyncCallExecutor,
    private val future: Future<*>,
    private val clientName: String
) : Supplier<UnitValue> {

    override fun get(): UnitValue {
        try {
            future.get(5L, TimeUnit.SECONDS)
        } catch (e: Exception) {
            // cancel(true) interrupts a task that is still running.
            future.cancel(true)
            ChannelLog.logError("AsyncCallExecutor", "run. e: ${e.message}: $clientName")
        }
        return UnitValue
    }
}
