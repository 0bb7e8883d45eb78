/*
 * Reacts to a package change event by refreshing the card configs, first rebuilding the cloud
 * config cache when the package's raw configs yield a different result. Change type 2 only calls
 * updateCardConfigs. Types 1 and 3 filter the proxy's raw configs by the event's package name,
 * rediscover them with LocalSeedingUtil and compare the result with that package's cached cloud
 * configs. On a difference, the cached list goes through throw__2.public__3, is extended with the
 * rediscovered configs, is persisted through cloudConfigStore and is then passed to
 * updateCardConfigs. Other change types are only logged.
 */
package card.seeding.callbacks

import com.oplus.ums.card.common.observer.PackageChangeEvent
import com.oplus.ums.card.configuration.data.vo.toCardConfigExtra
import com.oplus.ums.card.configuration.repository.local.impl.LocalSeedingUtil
import com.oplus.ums.card.configuration.repository.local.proxy.SeedingCardProviderProxy
import g9.import__2
import g9.throw__2
import logging.AppLogger
import util.ListUtils

/**
 * Callback for `subscribePackageChangeObservable`. For change types 1 and 3 it rediscovers the
 * cloud card configs of the changed package and rebuilds the cloud config cache; for type 2 it
 * only refreshes the card configs.
 */
class PackageChangeHandler(
    val proxy: SeedingCardProviderProxy
) : (PackageChangeEvent) -> Unit {

    override fun invoke(it: PackageChangeEvent) {
        AppLogger.debug(TAG, "subscribePackageChangeObservable: $it")

        when (it.changeType) {
            2 -> {
                proxy.updateCardConfigs(proxy.localCardConfigs, proxy.cloudCardConfigs)
            }

            // run provides the label that lets return@run leave the block after the rebuild path,
            // without reaching the final update.
            1, 3 -> run {
                val packageName = it.packageName

                AppLogger.debug(TAG, "[rediscoverService] start")
                val matchedRawCardConfigPOs =
                    proxy.rawCardConfigs.filter { rawCardConfigPO -> rawCardConfigPO.packageName == packageName }
                if (matchedRawCardConfigPOs.isNotEmpty()) {
                    val rediscoverConfigs =
                        LocalSeedingUtil.rediscoverConfigs(matchedRawCardConfigPOs)
                    val originCachedConfigs = proxy.cloudCardConfigs.filter { it.packageName == packageName }
                    AppLogger.verbose(TAG) {
                        "$matchedRawCardConfigPOs, $rediscoverConfigs, $originCachedConfigs"
                    }
                    if (!ListUtils.isSame(rediscoverConfigs, originCachedConfigs)) {
                        // Called with the cached list and a same-package predicate before the
                        // rediscovered configs are appended.
                        throw__2.public__3(proxy.cloudCardConfigs) {
                            it.packageName == packageName
                        }
                        proxy.cloudCardConfigs.addAll(rediscoverConfigs)
                        proxy.cloudConfigStore.saveConfigs(
                            import__2.protected__3(proxy.rawCardConfigs, import__2.c(proxy.cloudCardConfigs)).map {
                                it.toCardConfigExtra(12)
                            },
                            4
                        )

                        AppLogger.verbose(TAG) { "[rediscoverService] end ${proxy.cloudCardConfigs.size}" }
                        proxy.updateCardConfigs(proxy.localCardConfigs, proxy.cloudCardConfigs)
                        return@run
                    } else {
                        AppLogger.debug(TAG, "[rediscoverService] not change")
                    }
                } else {
                    AppLogger.debug(TAG, "[rediscoverService] do nothing")
                }

                // Reached when no raw config matched the package or the rediscovered list equals
                // the cached one, so every type 1 or 3 event ends in exactly one updateCardConfigs
                // call.
                proxy.updateCardConfigs(proxy.localCardConfigs, proxy.cloudCardConfigs)
            }

            else -> AppLogger.info(TAG, "do nothing")
        }
    }

    companion object {
        private const val TAG = "SeedingCardProviderProxy"
    }
}
