/*
 * Re-applies the stored card configs when a given package appears among any config's dependencies.
 * It copies whatever the scanner's repository loads and checks the list PackageDependencies.split
 * returns for each dependentPackage. Only on a match does it hand the whole copy to updateConfigs.
 * An empty package name or a null load skips the update.
 */
package app.card.config2

import com.oplus.ums.card.configuration.repository.local.impl.Scanner
import app.widget.CollectionUtils2
import cardconfig.PackageDependencies

class PackageDependencyRefresher(
    private val scanner: Scanner,
    private val packageName: String,
) : Runnable {
    override fun run() {
        val allLocalCardConfigs = scanner.repository.loadAll()?.let { CollectionUtils2.copyOf(it) } ?: mutableListOf()
        val isMatched = packageName.isNotEmpty() && allLocalCardConfigs.any {
            PackageDependencies.split(it.dependentPackage).contains(packageName)
        }

        if (isMatched) {
            scanner.updateConfigs(allLocalCardConfigs)
        }
    }
}
