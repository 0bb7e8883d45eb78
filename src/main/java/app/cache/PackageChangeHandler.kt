/*
 * Handles package change events: for actions 2 and 3 it logs the package lazily and schedules a
 * PackageCacheRemover on the main scheduler, so the removal runs later, not inside this call.
 */
package app.cache

import com.oplus.pantanal.ums.cardservice.common.commonlegacy.utils.log.DebugLog
import com.oplus.pantanal.ums.cardservice.valueobject.cachemanager.CacheManagerImpl
import com.oplus.ums.card.common.observer.PackageChangeEvent

/** Removes the cached card entries of a package on package change events of type 2 or 3. */
internal class PackageChangeHandler(
    private val manager: CacheManagerImpl
) : (Any) -> Unit {

    override fun invoke(event: Any) {
        // The cast throws ClassCastException if any other event type arrives.
        val packageChangeEvent = event as PackageChangeEvent
        val action = packageChangeEvent.action
        // Every other action returns early with nothing logged or scheduled.
        if (action != 2 &&
            action != 3
        ) {
            return
        }
        val packageName = packageChangeEvent.pkg
        DebugLog.logDebugLazy("CacheManagerImpl", CachePackageDeleteLogger(packageName))
        manager.getMainScheduler().scheduler.scheduleDirect(PackageCacheRemover(manager, packageName))
    }
}
