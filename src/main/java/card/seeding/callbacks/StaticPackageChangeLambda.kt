/*
 * Handles package change events for the static card provider. It logs each event and refreshes
 * MiniAppFeatureUtil.supportFlag when the event concerns one specific package name. It then
 * dispatches on eventType: 1 adds the package, 2 removes it, and 3 and 4 rescan it if any cached
 * cloud config belongs to it. Any other eventType does nothing beyond the logging and the flag
 * refresh.
 */
package card.seeding.callbacks

import android.content.Context
import com.oplus.ums.card.common.CommonUtils
import com.oplus.ums.card.common.MiniAppFeatureUtil
import com.oplus.ums.card.common.observer.PackageChangedEvent
import com.oplus.ums.card.configuration.data.po.RawCardConfigPO
import com.oplus.ums.card.configuration.repository.local.impl.CachedScanner
import com.oplus.ums.card.configuration.repository.local.proxy.StaticCardProviderProxy
import format.StringBuilders
import logging.AppLogger
import utils.StringUtils
import java.util.ArrayList

internal class StaticPackageChangeLambda(
    private val provider: StaticCardProviderProxy
) : Function1<PackageChangedEvent, Unit> {
    override fun invoke(event: PackageChangedEvent) {
        AppLogger.debug(
            "StaticCardProviderProxy",
            PackageChangedLogLambda(event, provider)
        )
        if (event.packageName == "com.oplus.secondaryhome") {
            val context = MiniAppFeatureUtil.contextLazy.value as Context
            // The flag is recomputed on every event for that package, whatever its eventType.
            MiniAppFeatureUtil.supportFlag = CommonUtils.isFeatureSupported(
                "com.oplus.secondaryhome",
                "oplus_mini_launcher_support"
            )
        }
        val eventType = event.eventType
        if (eventType == 1) {
            // The false flag here differs from StaticAccessLambda, which passes true when a
            // package becomes visible.
            provider.addPackage(event.packageName, false)
        } else if (eventType == 2) {
            provider.removePackage(event.packageName)
        } else if (eventType == 3) {
            val packageName = event.packageName
            // Copied with toList, so the filter works on a fixed snapshot of baseCloudCardConfigs.
            val source = provider.baseCloudCardConfigs.toList()
            val destination = ArrayList<RawCardConfigPO>()
            val iterator = source.iterator()
            while (iterator.hasNext()) {
                val item = iterator.next()
                // Keeps only the configs of the event's package. For example, three cached configs
                // of which two match give a destination of size two.
                if (item.packageName == packageName) {
                    destination.add(item)
                }
            }
            AppLogger.debug(
                "StaticCardProviderProxy",
                PackageReplacedSummary(destination)
            )
            // A rescan happens only when the package has cached cloud configs; otherwise the code
            // just logs that no rescan is needed.
            if (destination.isNotEmpty()) {
                val scanner: CachedScanner = provider.cardScanner()
                val mapped = ArrayList<String>(destination.size)
                val iterator2 = destination.iterator()
                while (iterator2.hasNext()) {
                    mapped.add((iterator2.next()).packageName)
                }
                // Every entry in mapped equals the event's package name, so distinct() leaves one
                // name. For example, two matching configs give a scan list of exactly one package.
                scanner.scan(mapped.distinct())
            } else {
                AppLogger.info(
                    "StaticCardProviderProxy",
                    StringBuilders.newBuilder("handlePackageReplaced(")
                        .append(StringUtils.quote(packageName)).append("), no need re-scan")
                        .toString()
                )
            }
        } else if (eventType == 4) {
            // Same filter and rescan as eventType 3; only the debug summary and the info text
            // differ.
            val packageName = event.packageName
            val source = provider.baseCloudCardConfigs.toList()
            val destination = ArrayList<RawCardConfigPO>()
            val iterator = source.iterator()
            while (iterator.hasNext()) {
                val item = iterator.next()
                if (item.packageName == packageName) {
                    destination.add(item)
                }
            }
            AppLogger.debug(
                "StaticCardProviderProxy",
                PackageChangeSummary(destination)
            )
            // An empty match, such as a package with no cached cloud configs, skips the scanner
            // entirely.
            if (destination.isNotEmpty()) {
                val scanner: CachedScanner = provider.cardScanner()
                val mapped = ArrayList<String>(destination.size)
                val iterator2 = destination.iterator()
                while (iterator2.hasNext()) {
                    mapped.add((iterator2.next()).packageName)
                }
                scanner.scan(mapped.distinct())
            } else {
                AppLogger.info(
                    "StaticCardProviderProxy",
                    StringBuilders.newBuilder("handlePackageChange(")
                        .append(StringUtils.quote(packageName)).append("), no need re-scan")
                        .toString()
                )
            }
        }
        return
    }
}
