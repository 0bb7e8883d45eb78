/*
 * Handles package change events with action 4 by launching a CachedPackageChangeTask for the
 * event's package on the shared multi coroutine scope, passing it the scanner.
 */
package card.config2

import com.oplus.ums.card.common.observer.PackageChangeEvent
import com.oplus.ums.card.configuration.repository.local.impl.CachedScanner
import app.cardconfig.coroutine.CardConfigCoroutines
import kotlinx.coroutines.launch

internal class CachedPackageObserver(private val scanner: CachedScanner) : (PackageChangeEvent) -> Unit {
    override operator fun invoke(event: PackageChangeEvent) {
        // Only events with action 4 are handled
        if (event.action != 4) {
            return
        }
        val packageName = event.pkg
        // Launching returns at once, without waiting for the task to finish.
        CardConfigCoroutines.multiScope.launch(block = CachedPackageChangeTask(scanner, packageName) )
    }
}
