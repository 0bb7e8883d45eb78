package card.seeding.callbacks

import com.oplus.ums.card.configuration.repository.local.impl.LocalSeedingUtil
import com.oplus.ums.card.configuration.repository.local.proxy.SeedingCardProviderProxy
import logging.AppLogger
import io.reactivex.Observable

/**
 * Callback for the seeding change subscription of [SeedingCardProviderProxy]: logs the change
 * and returns the reload of the local seeding configs.
 */
class SeedingChangeHandler(
    val proxy: SeedingCardProviderProxy
) : (Boolean) -> Any {
    /**
     * The flag value is not checked. Every notification returns a new reload.
     */
    override fun invoke(it: Boolean): Any {
        AppLogger.info(
            "SeedingCardProviderProxy",
            "received seeding change"
        )
        // A new reload is built on each call and given the proxy's scheduler.
        return Observable.fromCallable(LocalSeedingUtil::querySeedingCardConfigs)
            .subscribeOn(proxy.mainScheduler.getMainScheduler())
    }
}
