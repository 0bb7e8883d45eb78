/*
 * Handles package change events. When the action code is 3, it logs the package name and schedules
 * a DeletePackageTask for that package on a worker from the cache manager's main scheduler. Any
 * other action is ignored, and UnitValue is returned in every case.
 */
package app.cache

import com.oplus.pantanal.ums.cardservice.common.commonlegacy.utils.log.DebugLog
import com.oplus.pantanal.ums.cardservice.valueobject.cachemanager.CacheManagerImpl
import com.oplus.ums.card.common.observer.PackageChangeEvent
import lang.function.UnitValue

class CacheRemovalObserver internal constructor(val cacheManager: CacheManagerImpl) :
    (PackageChangeEvent) -> UnitValue {

    override fun invoke(event: PackageChangeEvent): UnitValue {
        if (event.action == 3) {
            val packageName = event.pkg
            DebugLog.logDebugLazy("CacheManagerImpl", DeletePackageLog(packageName))
            cacheManager.getMainScheduler().scheduler.createWorker().schedule(DeletePackageTask(cacheManager, packageName))
        }
        return UnitValue
    }
}
