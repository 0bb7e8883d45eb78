/*
 * Turns a card config result into the repository's list of card creators and keeps that list in
 * step with the configs. Only success or suspending results that carry data are used; anything
 * else returns an empty list and leaves the repository untouched. The first call builds the list
 * from scratch. Later calls replace creators whose type is still present, add creators for new
 * types and drop types that are gone. When the list is present, both paths log it, ask the
 * repository to notify with the result's label, and return a copy.
 */
package app.card2

import app.card.filter.CardResult
import app.card.filter.isSuccessWithData
import app.card.filter.isSuspendingWithData
import com.oplus.pantanal.ums.cardservice.common.commonlegacy.utils.log.DebugLog
import com.oplus.pantanal.ums.cardservice.domain.CardCreator
import com.oplus.pantanal.ums.cardservice.repository.CardCreatorRepository
import com.oplus.ums.card.configuration.CardConfig
import java.util.concurrent.CopyOnWriteArrayList

class CardConfigUpdateHandler(private val repository: CardCreatorRepository) : (CardResult<List<CardConfig>>) -> List<CardCreator> {
    /**
     * distinctBy keeps only the first config for each type, so duplicate types never produce two
     * creators.
     */
    override fun invoke(cardConfigListResult: CardResult<List<CardConfig>>): List<CardCreator> =
        // 将 card config - card creator
        (if (isSuccessWithData(cardConfigListResult))
                (cardConfigListResult as CardResult.Success<List<CardConfig>>).data
            else if (isSuspendingWithData(cardConfigListResult))
                (cardConfigListResult as CardResult.Suspending<List<CardConfig>>).data
            else
                null
        )?.let { list -> list.distinctBy { it.getType() }.let { cardConfigList ->
            DebugLog.debugLazy(TAG) {
                "scanned_notify_observeCardConfigsChange: size = ${cardConfigList.size}, cardConfigs = ${cardConfigList.map { it.getType() }} code is:" + cardConfigListResult.label
            }
            val sourceCreatorList = repository.cardCreators
            // A null list means nothing has been built yet, so a CopyOnWriteArrayList is assigned
            // before it is filled.
            if (sourceCreatorList == null) {
                DebugLog.debug(TAG, "_cardCreatorList == null")
                repository.cardCreators = CopyOnWriteArrayList()
                repository.cardCreators?.addAll(cardConfigList.map {
                    CardCreator(it.getType(), it)
                })
                DebugLog.info(TAG, "_cardCreatorList.size:" + repository.cardCreators?.size.toString())
                repository.cardCreators?.let {
                    CardCreatorRepository.logCardCreators(repository)
                    CardCreatorRepository.notifyListChangeIfPrepared(repository, cardConfigListResult.label)
                    return it.toList()
                }
                return emptyList()
            }
            // Types are captured before any change, so the later steps compare against the list as
            // it was on entry. Example: old creators A and B with configs B and C end as a new B
            // and C, and A is removed.
            val oldCardTypes = sourceCreatorList.map { it.cardType }
            val undoCardTypes = cardConfigList.map { it.type }

            cardConfigList.filter { cardConfig ->
                oldCardTypes.contains(cardConfig.type)
            }.forEach { cardConfig ->
                // 已存在的 CardCreator 先更新装载的 CardConfig 再移除，随后为该 CardConfig 创建新的 CardCreator
                repository.cardCreators?.filter { creator ->
                    creator.cardType == cardConfig.type
                }?.apply {
                    // The old creators get the new config before they are removed, so any other
                    // holder of those objects also sees it.
                    forEach { it.cardConfig = cardConfig }
                    repository.cardCreators?.removeAll(toSet())
                }
                repository.cardCreators?.add(
                    CardCreator(cardConfig.type, cardConfig)
                )
            }
            cardConfigList.filterNot { cardConfig ->
                oldCardTypes.contains(cardConfig.type)
            }.let { newConfigList ->
                // 如果 CardCreator 不存在 直接为新的 CardConfig 创建新的 CardCreator
                repository.cardCreators?.addAll(
                    newConfigList.map { cardConfig ->
                        CardCreator(cardConfig.type, cardConfig)
                    }
                )
            }
            // 卡片被下发移除的情况 删除已存在的 CardCreator
            val removedCardTypes = oldCardTypes.filter { type -> !undoCardTypes.contains(type) }
            // removedCardTypes holds the old types that are absent from the incoming configs.
            repository.cardCreators?.removeIf { creatorSource ->
                removedCardTypes.contains(creatorSource.cardType)
            }
            // toList returns a separate copy, so later edits to the repository list don't show in
            // it.
            repository.cardCreators?.let {
                CardCreatorRepository.logCardCreators(repository)
                CardCreatorRepository.notifyListChangeIfPrepared(repository, cardConfigListResult.label)
                return it.toList()
            }
            return emptyList()
        } } ?: emptyList()

    companion object {
        private const val TAG = "CardCreatorRepository"
    }
}
