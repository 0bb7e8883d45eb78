/*
 * Reports whether a card type's configuration is present in three stores: the card config
 * repository, the local DAO cache and the cloud config table. The work runs on a coroutine from
 * the shared multi scope. Each store's total count and per-type presence go into a CheckResult,
 * which is logged, sent to error tracking and handed to the callback.
 */
package com.oplus.ums.card.configuration.repository

import app.card2.CardCheckListener
import app.card2.CardConfigRepository2
import app.cardconfig.coroutine.CardConfigCoroutines
import app.cardservice.track.CardErrorTrackTask
import app.log2.CardLog
import com.oplus.ums.card.configuration.CheckResult
import com.oplus.ums.card.configuration.data.CardConfigDao
import com.oplus.ums.card.configuration.data.CloudCardConfigTableAdapter
import kotlinx.coroutines.launch
import org.koin.core.component.KoinComponent
import org.koin.core.component.inject

class CardConfigChecker : CardCheckListener, KoinComponent {
    private val cardConfigProvider by inject<CardConfigRepository2>()
    private val cardConfigDao by inject<CardConfigDao>()

    /**
     * Returns at once, and the callback runs later on the coroutine's thread. Any exception,
     * including one thrown by the callback itself, goes to onFailure, where the callback is not
     * called.
     */
    override fun checkCardResult(cardType: Int, callback: (CheckResult) -> Unit) {
        CardConfigCoroutines.getMultiScope().launch {
            kotlin.runCatching {
                CardLog.debugChunked(TAG, "checkByCardType in: $cardType")
                //获取当前卡包/缓存/云控配置数量
                val cardCount = cardConfigProvider.getCardConfigCount()
                val cachedCardCount = cardConfigDao.getCardConfigCount()
                val cloudCachedCardConfigCount = CloudCardConfigTableAdapter.getCloudCardConfigCount()
                // A count of 0 skips the per-type lookup entirely, so an empty store reports false
                // without querying it.
                val isCardConfigExists = cardCount > 0 && cardConfigProvider.getCardConfig(cardType) != null
                val isCachedCardConfigExists = cachedCardCount > 0 && cardConfigDao.getCardConfigEntityByType(cardType).isNotEmpty()
                val isCloudCardConfigExists = cloudCachedCardConfigCount > 0 && CloudCardConfigTableAdapter.getCardConfigEntityByType(cardType).isNotEmpty()
                // The arguments are positional and follow CheckResult's constructor order: three
                // counts, then three presence flags.
                val checkResult = CheckResult(
                    cardCount,
                    cachedCardCount,
                    cloudCachedCardConfigCount,
                    isCardConfigExists,
                    isCachedCardConfigExists,
                    isCloudCardConfigExists
                )
                val processTimeStr = "checkByCardType: $cardType, result: $checkResult"
                CardLog.warn(TAG, processTimeStr)
                // Tracking runs in its own coroutine, so the callback does not wait for it.
                CardConfigCoroutines.getMultiScope().launch { CardErrorTrackTask(3, processTimeStr).track() }
                callback(checkResult)
            }.onFailure {
                it?.let {
                    // The failure message is logged and tracked with the same code 3 as a success,
                    // and only the text tells the two apart.
                    val processTimeStr = "checkByCardType: $cardType, failed: ${it.message}"
                    CardLog.error(TAG, processTimeStr)
                    CardConfigCoroutines.getMultiScope().launch { CardErrorTrackTask(3, processTimeStr).track() }
                }
            }
        }
    }

    companion object {
        private const val TAG = "CardConfigChecker"
    }
}
