/*
 * Handles package change events for FreezeManager. For events with action 2 it drops the package's
 * entry from providerStates. If that entry's count was non-zero, it then dispatches a CHANGE
 * action with no package. Other actions, and packages with no entry or a zero count, trigger no
 * dispatch.
 */
package app.freeze

import lang.function.UnitValue
import com.oplus.pantanal.ums.cardservice.valueobject.oplusHansFreeze.FreezeAction
import com.oplus.pantanal.ums.cardservice.valueobject.oplusHansFreeze.FreezeManager
import com.oplus.ums.card.common.observer.PackageChangeEvent

internal class FreezeStateChangeHandler(
    private val freezeManager: FreezeManager
) : (PackageChangeEvent) -> UnitValue {
    override fun invoke(event: PackageChangeEvent): UnitValue {
        var count = 0
        if (event.action == 2) {
            val pkg = event.pkg
            if (freezeManager.providerStates.keys.contains(pkg)) {
                count = freezeManager.providerStates.get(pkg)?.count ?: 0
                freezeManager.providerStates.remove(pkg)
            }
            if (count != 0) {
                freezeManager.dispatchAction(FreezeAction.CHANGE, null, null)
            }
        }
        return UnitValue
    }
}
