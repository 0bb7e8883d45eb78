/*
 * Predicate that keeps every card except category-1 cards while DraneMex is reported unavailable.
 * Each rejected card is added to the shared extraMap under its category, with its type, package
 * name and flag 2.
 */
package app.cardconfig.sync

import com.oplus.ums.card.configuration.data.po.CardConfigPO
import com.oplus.ums.card.configuration.data.vo.CardConfigExtraVO
import com.oplus.ums.card.configuration.repository.local.CardConfigRepository
import com.oplus.ums.card.middle.dranemex.DraneMexUtils

/*
 * DraneMex 分类过滤器
 */
internal class DraneMexCategoryFilter(
    private val repository: CardConfigRepository,
    private val extraMap: MutableMap<Int, MutableList<CardConfigExtraVO>>
) : (CardConfigPO) -> Boolean {
    override fun invoke(po: CardConfigPO): Boolean {
        val isAvailable = po.category != 1 || DraneMexUtils.isDraneMexAvailable
        return if (isAvailable) true
        else {
            extraMap.getOrPut(po.category) { mutableListOf() }
                .add(CardConfigExtraVO(po.type, po.packageName, 2))
            false
        }
    }
}
