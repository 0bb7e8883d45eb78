/*
 * Finds the group icon of the first local card config, in the proxy's current order, whose
 * groupIcon is non-empty; returns null when the list is empty or no config has one.
 */
package app.card.provider

import com.oplus.ums.card.configuration.data.entity.SeedlingLocalCardConfig
import com.oplus.ums.card.configuration.repository.local.proxy.SeedingCardProviderProxy
import java.util.concurrent.Callable

class GroupIconCallable(
    private val proxy: SeedingCardProviderProxy
) : Callable<String?> {
    override fun call(): String? {
        var firstWithIcon: SeedlingLocalCardConfig? = null
        for (config in proxy.localCardConfigs) {
            if (config.groupIcon.isNotEmpty()) {
                firstWithIcon = config
                // The loop stops at the first match, so later configs with icons are never
                // consulted.
                break
            }
        }
        return firstWithIcon?.groupIcon
    }
}
