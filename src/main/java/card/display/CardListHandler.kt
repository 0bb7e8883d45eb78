/*
 * Removes stored display entries of source 1 whose type matches none of the received card configs.
 * invoke returns at once: it launches a coroutine, loads the entries on the card executor, filters
 * them against the configs, and passes any leftovers to the repository for removal.
 */
package card.display

import app.card.CardServiceDisplayEntity
import app.cardservice.utils.ExecutorProvider
import app.view.WidgetUtils
import com.oplus.pantanal.ums.cardservice.repository.request.CardServiceDisplayDataRepository
import com.oplus.ums.card.configuration.CardConfig
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

/**
 * 删除卡片
 *  删除来源于卡片请求service拉到的卡片
 *
 */
class CardListHandler(
    private val repository: CardServiceDisplayDataRepository
) : Function1<List<CardConfig>, Unit> {
    override fun invoke(configs: List<CardConfig>) {
        val mainScope = WidgetUtils.wrap(ExecutorProvider.getCardExecutor())
        mainScope.launch {
            // If the recovery wrapper yields null, the list falls back to empty, so nothing is
            // deleted.
            val cardServiceDisplayEntities = withContext(
                ExecutorProvider.getCardExecutor()
            ) {
                CardServiceDisplayDataRepository.runWithDatabaseRecovery(repository) {
                    repository.displayDao.findBySource(1)
                } as List<CardServiceDisplayEntity>?
            } ?: emptyList()

            // 获取需要移除的卡片：如果没有找到格式匹配的卡片信息，则移除该卡片
            val entitiesToDelete = mutableListOf<CardServiceDisplayEntity>()
            // Types are compared as strings. A config type 5 becomes "5" and keeps an entry of
            // type "5", while an entry of type "7" is queued. An empty configs list queues every
            // loaded entry.
            cardServiceDisplayEntities.forEach { cardDisInfo ->
                val cardConfig = configs.find { it.type.toString() == cardDisInfo.type }
                if (cardConfig == null) {
                    entitiesToDelete.add(cardDisInfo)
                }
            }

            // 删除指定来源的卡片
            if (entitiesToDelete.isNotEmpty()) {
                repository.removeCardDisplayInfo(entitiesToDelete)
            }
        }
    }

}
