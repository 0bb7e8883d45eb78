/*
 * Reacts to package-change events with action code 4 only. For those it hands a
 * PackageDependencyRefresher for the event's package to the scanner worker's executor instead of
 * running it inline.
 */
package app.card.config2

import com.oplus.ums.card.common.observer.PackageChangeEvent
import com.oplus.ums.card.configuration.repository.local.impl.Scanner

class ScannerEventHandler(
    private val scanner: Scanner,
) : (PackageChangeEvent) -> Unit {
    override fun invoke(event: PackageChangeEvent) {
        if (event.action == 4) {
            val worker = scanner.worker
            val executor = worker.executor
            executor.execute(PackageDependencyRefresher(scanner, event.pkg))
        }
    }
}
