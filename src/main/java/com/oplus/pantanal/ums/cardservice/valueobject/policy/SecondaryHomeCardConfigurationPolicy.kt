package com.oplus.pantanal.ums.cardservice.valueobject.policy

import app.cardservice.BatchUpdateExecutor
import app.cardservice.CardConfigProvider
import app.channel.ChannelService
import com.oplus.channel.client.ClientProxy
import com.oplus.pantanal.ums.cardservice.common.commonlegacy.utils.log.DebugLog
import com.oplus.pantanal.ums.cardservice.valueobject.model.CardActionProto
import com.oplus.pantanal.ums.cardservice.valueobject.model.CardConfigInfoListProto
import com.oplus.pantanal.ums.cardservice.valueobject.model.configurationAction
import com.oplus.pantanal.ums.cardservice.valueobject.model.configurationObserverId
import com.oplus.pantanal.ums.cardservice.valueobject.model.toCardConfigInfoProto
import com.oplus.ums.card.configuration.CardConfig
import hash.Sha256Helper
import io.reactivex.disposables.Disposable
import io.reactivex.schedulers.Schedulers
import card.repository.ExceptionLogger
import org.koin.core.component.KoinComponent
import org.koin.core.component.inject
import java.util.concurrent.Executors

/**
 * Pushes the secondary home card configs (category 6) to one stored callback as serialized list
 * bytes, skipping pushes whose content is unchanged.
 */
class SecondaryHomeCardConfigurationPolicy : ChannelService, KoinComponent {
    private val cardConfigRepository: CardConfigProvider by inject(mode = LazyThreadSafetyMode.SYNCHRONIZED)
    private val cardService: BatchUpdateExecutor by inject(mode = LazyThreadSafetyMode.SYNCHRONIZED)
    /**
     * One named worker thread runs every emission in order, so the hash check and hash update
     * never interleave with another emission.
     */
    private val scheduler = Schedulers.from(Executors.newSingleThreadExecutor { Thread(it, TAG) })
    /**
     * Hash of the last list pushed by the observer. Stays null until the first push, and
     * "publish_configuration_list" is ignored while it is null.
     */
    private var cardConfigInfoListSha256: String? = null
    /**
     * Only the latest callback is kept; unObserve resets it to a no-op.
     */
    private var callback: (bytes: ByteArray) -> Unit = { }

    override fun observe(observeResStr: String, actionBytes: ByteArray?, callback: (bytes: ByteArray) -> Unit) {
        DebugLog.logInfo(TAG, "observe, observeResStr:${observeResStr}")
        this.callback = callback
        observer?.dispose()
        observer = this.cardService.cardValidObservable
            .observeOn(scheduler)
            .subscribe({ validCards ->
                val cardConfigInfoListProto = CardConfigInfoListProto.newBuilder()
                DebugLog.logDebug(TAG, "observe: getCardValidObservable = $validCards")
                // filter and sort card configs
                val filteredCardList: List<CardConfig> = validCards
                    .filter { it?.category == 6 }
                    .sortedBy { it.orderInGroup }
                    .distinct()
                DebugLog.logDebug(TAG, "observe secondary cardConfig after distinct list = $filteredCardList")

                filteredCardList.forEach { cardConfig ->
                    val cardConfigInfoProto: CardConfigInfoListProto.CardConfigInfoProto? = cardConfig.toCardConfigInfoProto()
                    if (cardConfigInfoProto != null) {
                        cardConfigInfoListProto.addList(cardConfigInfoProto)
                    }
                }
                // not change now and don't send card config
                val cardConfigInfoList = cardConfigInfoListProto.build()
                val cardConfigInfoListProtoBytes = cardConfigInfoList?.toByteArray()
                val cardConfigInfoListProtoSha256 = Sha256Helper.sha256(cardConfigInfoListProtoBytes)
                // Two identical emissions give the same hash, so the second one sends nothing.
                if (cardConfigInfoListSha256 == cardConfigInfoListProtoSha256) {
                    DebugLog.logDebug(TAG, "observe secondary cardConfig is not change")
                } else {
                    val list = mutableListOf<Pair<Int, Int>>()
                    cardConfigInfoList.listList.forEach { cardConfig ->
                        list.add(Pair(cardConfig.type, cardConfig.orderInGroup))
                    }
                    DebugLog.logDebug(TAG, "observe secondary cardConfig size = ${cardConfigInfoList.listCount}, list = $list")
                    // The hash is stored before the callback runs, so it already reflects this
                    // list if the callback throws.
                    cardConfigInfoListSha256 = cardConfigInfoListProtoSha256
                    if (cardConfigInfoListProtoBytes != null) {
                        callback.invoke(cardConfigInfoListProtoBytes)
                    }
                }
            }, { throwable ->
                ExceptionLogger.log(throwable, StringBuilder("observe: getCardValidObservable, error = "), TAG)
            })
    }

    override fun requestOnce(requestData: ByteArray, callback: (bytes: ByteArray) -> Unit) {
    }

    override fun request(requestData: ByteArray) {

        val action = CardActionProto.parseFrom(requestData)
        val actionStr = action.configurationAction
        val actionName = action.configurationObserverId
        DebugLog.logInfo(TAG, "request, action=${actionStr}, observeResStr:${actionName}" +
                ", cardConfigInfoListProtoSha256=${cardConfigInfoListSha256}" +
                ", callbackCache=${callback}")
        when(actionStr) {
            "publish_configuration_list" -> synchronized(cardConfigRepository) {
                // Re-sends the current list even if unchanged, and does not update the stored
                // hash.
                if (cardConfigInfoListSha256 != null) {
                    val cardConfigInfoListProto = CardConfigInfoListProto.newBuilder()
                    // filter and sort card configs
                    val filteredCardList: List<CardConfig>? = cardConfigRepository.cardConfigs
                        ?.filter { it?.category == 6 }
                        ?.sortedBy { it.orderInGroup }
                        ?.distinct()
                    if (filteredCardList != null) {
                        DebugLog.logDebug(TAG, "observe secondary cardConfig after distinct list = $filteredCardList")

                        filteredCardList.forEach { cardConfig ->
                            val cardConfigInfoProto: CardConfigInfoListProto.CardConfigInfoProto? = cardConfig.toCardConfigInfoProto()
                            if (cardConfigInfoProto != null) {
                                cardConfigInfoListProto.addList(cardConfigInfoProto)
                            }
                        }
                    }
                    // A null repository result still sends the bytes of an empty list.
                    val cardConfigInfoListProtoBytes = cardConfigInfoListProto.build().toByteArray()
                    callback.invoke(cardConfigInfoListProtoBytes)
                }
            }
            else -> {
            }
        }
    }

    override fun replaceObserve(
        observeResStr: String,
        bytes: ByteArray?,
        callback: (bytes: ByteArray) -> Unit
    ) {
        DebugLog.logWarn("CardConfigurationPolicy", "cardConfig can't support replaceObserve")
    }

    override fun unObserve(observeResStr: String) {
        observer?.let {
            it.dispose()
        }
        // The stored hash is kept here, so a later subscription is not sent a list equal to the
        // last one pushed.
        observer = null
        this.callback = {  }
    }

    override fun getRequestActionIdentify(params: ByteArray): ClientProxy.ActionIdentify {
        // Every field of the identity is empty, whatever the params.
        return ClientProxy.ActionIdentify("", "", "", "")
    }

    private var observer: Disposable? = null

    override fun unObserves(ids: List<String>) {
        // we don't dispose card config
    }

    companion object {
        private const val TAG = "SecondaryHomeCardConfigurationPolicy"
    }
}
