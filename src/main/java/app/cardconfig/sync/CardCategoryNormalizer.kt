/*
 * Reduces each card config's category to a small set: 2 and 6 are kept, 100 becomes 2, and any
 * other value becomes 1.
 */
package app.cardconfig.sync

import com.oplus.ums.card.configuration.data.po.CardConfigPO

internal object CardCategoryNormalizer : (CardConfigPO) -> CardConfigPO {
    override fun invoke(po: CardConfigPO): CardConfigPO {
        return when (po.category) {
            2, 6 -> po
            100 -> po.copy(category = 2)
            else -> po.copy(category = 1)
        }
    }
}
