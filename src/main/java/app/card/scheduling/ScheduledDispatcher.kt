/*
 * Abstract dispatcher base that joins BaseDispatcher with DelayScheduler scheduling.
 */
package app.card.scheduling

import kotlin.coroutines.CoroutineContext
import app.coroutine.scheduling.BaseDispatcher
import app.coroutine.scheduling.DeferredAction
import app.coroutine.scheduling.DelayScheduler

abstract class ScheduledDispatcher : BaseDispatcher(), DelayScheduler {

    /**
     * super<DelayScheduler> selects that interface's body for timeout scheduling.
     */
    override fun invokeOnTimeout(
        timeMillis: Long,
        block: Runnable,
        context: CoroutineContext,
    ): DeferredAction = super<DelayScheduler>.invokeOnTimeout(timeMillis, block, context)
}
