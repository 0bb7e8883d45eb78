/*
 * Package-change callback that removes a package's freeze record when the event action is 2. It
 * triggers an ON_REMOVE refresh only if that record still held a non-zero count.
 */
package app.freeze

import com.oplus.pantanal.ums.cardservice.valueobject.oplusHansFreeze.FreezeAction
import com.oplus.pantanal.ums.cardservice.valueobject.oplusHansFreeze.FreezeManager
import com.oplus.ums.card.common.observer.PackageChangeEvent

internal class FreezeRemoveHandler(
    private val freezeManager: FreezeManager,
) : (PackageChangeEvent) -> Unit {
    override operator fun invoke(event: PackageChangeEvent) {
        // Events with any other action value are ignored.
        if (event.action == 2) {
            // when app is removed
            var count = 0
            if (freezeManager.appFreezeInfos.keys.contains(event.pkg)) {
                count = freezeManager.appFreezeInfos[event.pkg]?.count ?: 0
                // The count is read before removal, so the check below still sees it. A package
                // with no record leaves count at 0 and no refresh follows.
                freezeManager.appFreezeInfos.remove(event.pkg)
            }
            // refresh freeze if the removed pkg still had a count
            if (count != 0) {
                freezeManager.handleFreezeAction(FreezeAction.ON_REMOVE, null, null)
            }
        }
    }
}
