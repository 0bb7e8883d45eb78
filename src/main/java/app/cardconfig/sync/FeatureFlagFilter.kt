/*
 * Predicate that drops only the card of type 222220070, and only while the seedling container
 * switch is set to disabled. Each dropped card is recorded in the shared extraMap under its
 * category, with its type, package name and flag 2.
 */
package app.cardconfig.sync

import com.oplus.ums.card.configuration.data.po.CardConfigPO
import com.oplus.ums.card.configuration.data.vo.CardConfigExtraVO
import com.oplus.ums.card.configuration.repository.local.CardConfigRepository
import feature.FeatureSwitches

internal class FeatureFlagFilter(
    private val repository: CardConfigRepository,
    private val extraMap: MutableMap<Int, MutableList<CardConfigExtraVO>>
) : (CardConfigPO) -> Boolean {
    override fun invoke(po: CardConfigPO): Boolean {
        val shouldInclude = po.type != 222220070
                || !FeatureSwitches.seedlingContainerDisabled.value
        return if (shouldInclude) true
        else {
            extraMap.getOrPut(po.category) { mutableListOf() }
                .add(CardConfigExtraVO(po.type, po.packageName, 2))
            false
        }
    }
}
