/*
 * Function that ignores its Long input and always returns the event it was built with.
 */
package app.cardconfig.sync

import com.oplus.ums.card.common.observer.PackageChangeEvent

internal class EventSupplier(
    private val event: PackageChangeEvent
) : (Long) -> PackageChangeEvent {
    override fun invoke(it: Long) = event
}
