package card.seeding.callbacks

import com.oplus.ums.card.configuration.repository.local.proxy.StaticCardProviderProxy
import g9.import__2
import logging.AppLogger

/**
 * Callback for the user login change subscription of [StaticCardProviderProxy]: filters the
 * proxy's card config lists again and applies the result.
 */
class UserLoginChangeHandler(
    val proxy: StaticCardProviderProxy
) : (Boolean) -> Unit {
    override fun invoke(it: Boolean) {
        AppLogger.debug(
            "StaticCardProviderProxy",
            "from subscribeUserLoginChangeObservable"
        )

        // The login flag is not inspected. Every change refilters both lists and applies the
        // result.
        proxy.applyConfigs(
            proxy.filterConfigs(
                import__2.instanceof__3(proxy.configList),
                import__2.instanceof__3(proxy.extraConfigList)
            )
        )
    }
}
