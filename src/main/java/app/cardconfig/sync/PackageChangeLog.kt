/*
 * Supplies the log message for a package change event that starts a delayed emission.
 */
package app.cardconfig.sync

import com.oplus.ums.card.common.observer.PackageChangeEvent

internal class PackageChangeLog(
    private val event: PackageChangeEvent
) : () -> String {
    override fun invoke() = "subscribePackageChange4Ocs, event = $event"
}
