/*
 * Handles a cloud card config result. On success with data, it disposes the repository
 * subscription and regroups the raw configs by source category. It then rebuilds each card group's
 * source list, and republishes and saves the cache only if the current configs changed. The
 * subscription is recreated at the end whichever way the comparison goes. Failed or empty results
 * are only logged.
 */
package app.cardconfig.sync

import com.oplus.ums.card.configuration.data.entity.SourceCardConfig
import com.oplus.ums.card.configuration.data.po.RawCardConfigPO
import com.oplus.ums.card.configuration.repository.local.CardConfigRepository
import app.log2.CardLog
import app.card2.Result2
import outcome.isSuccessWithData
import util.CardUtils

internal class CloudResultHandler(
    private val repository: CardConfigRepository
) : (Result2<*>) -> Unit {
    override fun invoke(result: Result2<*>) {
        if (result.isSuccessWithData) {
            // 取消当前订阅
            repository.subscription?.dispose()

            ((result as Result2.Success<*>).data as Iterable<RawCardConfigPO>).groupBy {
                // Keys are source categories, looked up in SourceCardConfig.sourceMap from each
                // config's raw category.
                SourceCardConfig.sourceMap.get(it.category)
            }.let { cardMap ->
                val beforeCards = repository.currentConfigs.toList()

                // prepare() runs on every group before its build is called.
                val cards = repository.cards.value.map { group ->
                    group.apply { prepare() }
                }

                for (card in cards) {
                    val category = card.category()

                    // A group with no cloud configs gets an empty list. A null build result skips
                    // the update for that group.
                    val list = card.build(cardMap[category].orEmpty()) ?: continue

                    repository.updateSource(SourceCardConfig(category, list), 3)
                }

                // Order is ignored, so a reordering alone triggers neither publish nor cache save.
                if (!CardUtils.equalsIgnoreOrder(beforeCards, repository.currentConfigs)) {
                    // list的值发生变化，发布数据并缓存
                    repository.publish(
                        ignoreWhenNoData = false, flag = 3
                    )
                    repository.saveCache()
                } else {
                    CardLog.info("CardConfigRepository", "updateAndNotify, elements equal, update nothing")
                }
                // 重新执行订阅逻辑
                repository.subscription = repository.createSubscription()
                Unit
            }
        } else {
            CardLog.debugChunked("CardConfigRepository", "subscribeCloudCardConfigs cloudCardConfigsResult = $result")
        }
    }
}
