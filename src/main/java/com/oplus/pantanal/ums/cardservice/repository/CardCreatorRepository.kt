/*
 * Keeps the current card configuration list and republishes configuration updates as a stream that
 * replays the latest value. At construction it subscribes to configurationManager's config stream
 * on the single "card_scan" thread, maps each emission through CardConfigListHandler (which is
 * given this repository), and pushes the result into cardConfigChangeBehavior, which
 * getCardConfigChangeBehavior hands to subscribers. If injecting configurationManager fails, no
 * subscription is made and the subject never emits. cardConfigs is a public field that this class
 * only reads. The companion helpers take the repository as an argument: one forwards a ready
 * signal to the seeding-state source, the other logs the current list.
 */
package com.oplus.pantanal.ums.cardservice.repository

import android.annotation.SuppressLint
import app.card2.CardConfigRepository2
import app.card2.SeedingStateSource
import app.cardservice.CallbackConsumer
import app.cardservice.CardConfigProvider
import app.cardservice.CardDataSource
import cardtrack.PublishConfigurationTrackUtil
import com.oplus.pantanal.ums.cardservice.common.commonlegacy.proxy.Injector
import com.oplus.pantanal.ums.cardservice.common.commonlegacy.utils.log.DebugLog
import com.oplus.ums.card.configuration.CardConfig
import com.oplus.utrace.sdk.ULog
import org.koin.core.component.KoinComponent
import org.koin.core.component.inject
import io.reactivex.Observable
import io.reactivex.schedulers.Schedulers
import io.reactivex.subjects.BehaviorSubject
import card.repository.CardConfigDescription
import card.repository.CardConfigListHandler
import java.util.concurrent.CopyOnWriteArrayList
import java.util.concurrent.Executors

@SuppressLint("CheckResult")
class CardCreatorRepository : CardConfigProvider, KoinComponent {
    @JvmField
    var cardConfigs: CopyOnWriteArrayList<CardConfig>? = null
    /**
     * One worker thread means upstream config work runs in sequence on "card_scan", never on the
     * constructing thread.
     */
    val dispatcher =
        Schedulers.from(Executors.newSingleThreadExecutor { Thread(it, "card_scan") })
    /**
     * An injection failure is logged and leaves this null instead of failing construction; every
     * later use goes through safe calls.
     */
    val configurationManager: CardConfigRepository2? = try {
        Injector.inject<CardConfigRepository2>().value
    } catch (e: Exception) {
        DebugLog.logError("Injector", "inject has error:${e.message}")
        null
    }
    /**
     * A BehaviorSubject keeps the last list, so a subscriber that arrives after an update still
     * receives it at once.
     */
    @JvmField
    val cardConfigChangeBehavior: BehaviorSubject<List<CardConfig>> = BehaviorSubject.create()
    /**
     * The SeedingStateSource is resolved only on the first read of value, which in this class
     * happens only in notifyListChange.
     */
    val scannerStateObservable = lazy {
        val scanner: SeedingStateSource by inject()
        scanner.observeSeedingState()
    }

    val defaultLazy = inject<CardDataSource>()

    init {
        DebugLog.logDebug(TAG, "initObservable, configurationManager=$configurationManager")
        PublishConfigurationTrackUtil.recordPublishConfig(
            100,
            System.currentTimeMillis()
        )
        // With a null configurationManager the safe-call chain stops here and nothing subscribes.
        configurationManager?.observeCardConfigs()
            ?.subscribeOn(dispatcher)
            ?.map(CardConfigListHandler(this))
            ?.subscribe(CallbackConsumer({ configs: List<CardConfig> ->
                DebugLog.logDebug(
                    TAG,
                    "scanned_notify_ initObservable.subscribe, cardConfigChangeBehavior.onNext"
                )
                // This runs on the card_scan thread, so subscribers get each list on that thread
                // unless they switch schedulers.
                cardConfigChangeBehavior.onNext(configs)
            }, 1))
    }

    /**
     * May return null, because nothing in this class sets the field.
     */
    override fun getCardConfigs(): List<CardConfig>? {
        return cardConfigs
    }

    override fun getCardConfigChangeBehavior(): Observable<List<CardConfig>> {
        return cardConfigChangeBehavior
    }

    companion object {
        private const val TAG = "CardCreatorRepository"

        /**
         * Only the exact state "201" has an effect; null or any other value is ignored.
         */
        @JvmStatic
        fun notifyListChange(repository: CardCreatorRepository, state: String?) {
            // "201" marks the scanned data as prepared
            if ("201" == state) {
                repository.scannerStateObservable.value.onNext(true)
                DebugLog.logDebug(TAG, "scanned_notify_notifyListChange when data had prepared")
            }
        }

        @JvmStatic
        fun observeCardConfigsChange(repository: CardCreatorRepository) {
            var msg = "observeCardConfigsChange: size = ${repository.cardConfigs?.size}" +
                ",cardConfigList = ${repository.cardConfigs?.map { it.type }}"
            // Raw ULog output is written only when the log level is 3 or lower.
            if (DebugLog.logLevel <= 3) {
                // long messages are written in chunks of 2000 characters
                if (DebugLog.includeThreadName) {
                    // Each chunk is prefixed with the thread name; a 4500-character message goes
                    // out as 2000, 2000, then 500 characters. A message of exactly 2000 characters
                    // is written in one final call.
                    while (msg.length > 2000) {
                        ULog.d(
                            "CardService[412].CardCreatorRepository",
                            "(${Thread.currentThread().name})" + msg.substring(0, 2000)
                        )
                        msg = msg.substring(2000)
                    }
                    ULog.d("CardService[412].CardCreatorRepository", "(${Thread.currentThread().name})$msg")
                } else {
                    while (msg.length > 2000) {
                        ULog.d("CardService[412].CardCreatorRepository", msg.substring(0, 2000))
                        msg = msg.substring(2000)
                    }
                    ULog.d("CardService[412].CardCreatorRepository", msg)
                }
            }
            // With a null list, nothing is logged here.
            if (DebugLog.debugEnabled) {
                repository.cardConfigs?.forEach { config ->
                    DebugLog.logDebugLazy(TAG, CardConfigDescription(config))
                }
            }
        }
    }
}
