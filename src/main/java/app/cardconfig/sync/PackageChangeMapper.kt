/*
 * Maps a package change event to an observable. Actions 4 and 3 emit the same event after ten
 * seconds. Any other action maps to an observable that never emits.
 */
package app.cardconfig.sync

import com.oplus.ums.card.common.observer.PackageChangeEvent
import com.oplus.ums.card.configuration.repository.local.CardConfigRepository
import io.reactivex.rxjava3.core.Observable
import app.log2.CardLog
import java.util.concurrent.TimeUnit

internal class PackageChangeMapper(
    private val repository: CardConfigRepository
) : (PackageChangeEvent) -> Observable<*> {
    override fun invoke(event: PackageChangeEvent) = when (event.action) {
        4, 3 -> {
            CardLog.logLazy("CardConfigRepository", PackageChangeLog(event))
            // If packageEvents emits before the timer fires, this completes without delivering the
            // event.
            Observable.timer(10, TimeUnit.SECONDS).map(EventSupplier(event)).takeUntil(repository.packageEvents)
        }
        else -> {
            CardLog.debugChunked("CardConfigRepository", "subscribePackageChange4Ocs, add or remove, do nothing")
            Observable.never<Unit>()
        }
    }
}
