/*
 * Prunes stored card displays whose type no longer matches any valid card creator. The caller
 * passes the creator list as an untyped value; the handler then queries source-1 displays off the
 * caller's thread and deletes the unmatched ones in one batch.
 */
package card

import com.oplus.pantanal.ums.cardservice.domain.CardCreator
import com.oplus.pantanal.ums.cardservice.repository.request.CardServiceDisplayDataRepository
import coroutine.CardDispatchers
import entity.CardDisplayEntity
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class CardObservationHandler(private val repository: CardServiceDisplayDataRepository) : Function1<Any, Unit> {
    @Suppress("UNCHECKED_CAST")
    override fun invoke(validCards: Any) {
        // The argument must be a List of CardCreator; otherwise the cast throws before any
        // coroutine starts.
        val creators = validCards as List<CardCreator>
        CoroutineScope(CardDispatchers.dispatcher()).launch {
            val invalidCards = ArrayList<CardDisplayEntity>()
            val cards = withContext(CardDispatchers.dispatcher()) {
                repository.cardDisplayDao.queryBySource(1)
            }
            // 遍历数据库中的条目
            for (card in cards) {
                // Matching compares cardType's string form with the stored type, so cardType 5
                // matches a display whose type is "5".
                val creator = creators.firstOrNull { it.cardType.toString() == card.type }
                if (creator == null) {
                    invalidCards.add(card)
                }
            }
            // Skipping an empty list avoids a delete call when every display still has a creator.
            if (invalidCards.isNotEmpty()) {
                repository.deleteCardDisplays(invalidCards)
            }
        }
    }
}
