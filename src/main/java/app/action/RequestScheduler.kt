/*
 * Runnable that files an update request under its card's priority in
 * GlobalStrategy.prioritizedActions, then makes sure a drain loop is running. The loop is an
 * IntervalFlow that ticks every 16 ms on the io scheduler and is observed on
 * GlobalStrategy.scheduler. Each tick calls FirstRequestRunner, which runs one queued request.
 */
package app.action

import io.reactivex.schedulers.Schedulers
import lang.function.UnitValue
import app.rx2.IntervalFlow
import com.oplus.pantanal.ums.cardservice.domain.CardCreator
import com.oplus.pantanal.ums.cardservice.valueobject.strategy.GlobalStrategy
import io.reactivex.internal.observers.LambdaObserver
import java.util.Objects
import java.util.concurrent.TimeUnit

internal class RequestScheduler(
    private val cardCreator: CardCreator,
    private val request: () -> UnitValue
) : Runnable {

    override fun run() {
        // Cards without a config, or with no updatePriority, queue at priority 1.
        val priority = cardCreator.cardConfig?.updatePriority ?: 1
        if (GlobalStrategy.prioritizedActions[priority] == null) {
            GlobalStrategy.prioritizedActions[priority] = arrayListOf(request)
        } else {
            GlobalStrategy.prioritizedActions[priority]?.add(request)
        }
        // Start a new polling interval when none is running
        if (GlobalStrategy.observer?.const__3() != false) {
            val unit = TimeUnit.MILLISECONDS
            val scheduler = Schedulers.io()
            Objects.requireNonNull(unit, "unit is null")
            Objects.requireNonNull(scheduler, "scheduler is null")
            // The subscription is stored so that later runs and FirstRequestRunner can check or
            // end it.
            GlobalStrategy.observer = IntervalFlow(
                initialDelay = 16L,
                period = 16L,
                scheduler = scheduler
            ).observeOn(GlobalStrategy.scheduler)
                .subscribeNext(ConsumerAdapter(FirstRequestRunner, 0)) as LambdaObserver
        }
    }
}
