/*
 * Maps the config DB cache status to a delay before the server request: a cached state fires at
 * once, otherwise after 20 seconds.
 */
package card.config

import io.reactivex.schedulers.Schedulers
import app.limit.Logger2
import io.reactivex.Observable
import java.util.Objects
import java.util.concurrent.TimeUnit
import kotlin.math.max

object CacheStatusDelayMapper : (Boolean) -> Observable<Long> {
    override fun invoke(cached: Boolean): Observable<Long> {
        val delay = if (cached) 0L else 20L
        Logger2.info("CardConfigurationManager", "getCardConfigDbCacheStatus delay server request: $delay")
        val unit = TimeUnit.SECONDS
        val scheduler = Schedulers.io()
        Objects.requireNonNull(unit, "unit is null")
        Objects.requireNonNull(scheduler, "scheduler is null")
        // The timer emits a single 0L on the io scheduler once the delay elapses.
        return Observable.timer(max(delay, 0L), unit, scheduler)
    }
}
