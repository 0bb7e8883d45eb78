/*
 * For package events with action 4, checks in the background whether any config the scanner
 * currently holds depends on the changed package. If one does, the whole config list is sent again
 * through the scanner's change notification.
 */
package card.config2

import com.oplus.ums.card.common.observer.PackageChangeEvent
import com.oplus.ums.card.configuration.repository.local.impl.RpkCachedScanner
import app.cardconfig.coroutine.CardConfigCoroutines
import cardconfig.PackageDependencies
import kotlinx.coroutines.launch

internal class ScannerPackageObserver(private val scanner: RpkCachedScanner) :
    (PackageChangeEvent) -> Unit {
    override operator fun invoke(event: PackageChangeEvent) {
        // Only events with action 4 are handled
        if (event.action != 4) {
            return
        }
        val packageName = event.pkg
        CardConfigCoroutines.multiScope.launch {
            val allLocalCardConfigs =
                scanner.configsSubject.value?.toMutableList() ?: ArrayList()
            val hasNoDependentPkg = packageName.isEmpty() || allLocalCardConfigs
                .filter { PackageDependencies.split(it.dependentPackage).contains(packageName) }
                .isEmpty()
            if (hasNoDependentPkg) {
                return@launch
            }
            // All configs are notified here, not only the ones that depend on the package.
            scanner.notifyDataChange(allLocalCardConfigs)
        }
    }
}
