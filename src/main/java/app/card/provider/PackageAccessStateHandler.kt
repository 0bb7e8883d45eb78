/*
 * Routes each access state change to the static card provider: a hidden icon treats the package as
 * removed, and a shown icon as added with true passed.
 */
package app.card.provider

import com.oplus.ums.card.common.observer.AccessStateChange
import com.oplus.ums.card.configuration.repository.local.proxy.StaticCardProviderProxy

internal class PackageAccessStateHandler(private val proxy: StaticCardProviderProxy) : (AccessStateChange) -> Unit {
    override fun invoke(change: AccessStateChange) {
        when {
            change.hideIcon -> proxy.handlePackageRemoved2(change.pkg)
            !change.hideIcon -> proxy.handlePackageAdded2(change.pkg, true)
        }
    }
}
