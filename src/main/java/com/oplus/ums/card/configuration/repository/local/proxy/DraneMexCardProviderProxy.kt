/*
 * Handles category-1 card configs by merging cloud configs with locally scanned cached configs
 * through the injected merger. Two paths emit on the publish subject. At construction, if the
 * platform is available, each scanner emission replaces the cache and is merged with the last
 * cloud list. In processCards, the cloud list is remapped, stored, merged, emitted from a
 * coroutine and returned deduplicated by type. cachedEntities and availableEntities are read and
 * written on both paths.
 */
package com.oplus.ums.card.configuration.repository.local.proxy

import android.content.Context
import fenlator.BaseFenlaTor
import com.oplus.ums.card.configuration.data.po.RawCardConfigPO
import com.oplus.ums.card.configuration.repository.cloud.CloudCardConfigStore
import com.oplus.ums.card.configuration.repository.local.impl.RpkCachedScanner
import com.oplus.ums.card.middle.dranemex.DraneMexUtils
import app.cardconfig.coroutine.CardConfigCoroutines
import feature.FeatureSwitches
import io.reactivex.Observable
import kotlinx.coroutines.launch
import logging.CardLogPrint
import app.cardconfig.sync.RpkLocalCardMerger
import org.koin.core.component.KoinComponent
import org.koin.core.component.inject
import app.scheduler.IoSchedulerProvider
import app.scheduler.SchedulerProvider

class DraneMexCardProviderProxy : BaseFenlaTor(), KoinComponent {
    private val context: Context by inject()
    private val launcherCardStore: SchedulerProvider by inject()
    private val cardStore: IoSchedulerProvider by inject()
    internal val cloudCardStore: CloudCardConfigStore by inject()
    private val mergeStrategy: RpkLocalCardMerger by inject()
    private val cachedScanner: RpkCachedScanner by inject()
    /**
     * Holds the latest scanner result, replaced as a whole on each emission.
     */
    private val cachedEntities = ArrayList<com.oplus.ums.card.configuration.data.entity.RpkLocalCardConfig>()
    /**
     * Holds the last cloud list after display-area remapping, so the scanner path can merge new
     * cache results against it; it stays empty until processCards runs.
     */
    internal val availableEntities = ArrayList<RawCardConfigPO>()
    private val pendingEntities = ArrayList<RawCardConfigPO>()
    private val cardsSubject = io.reactivex.subjects.PublishSubject.create<List<RawCardConfigPO>>()

    override fun accepts(raw: Any?): Boolean {
        return raw is RawCardConfigPO && raw.category == 1
    }

    init {
        if (DraneMexUtils.isDraneMexAvailable) {
            // The scanner path is wired only when the platform is available; otherwise it is never
            // subscribed and nothing is emitted from here.
            cachedScanner.configsSubject
                .map { scanCachedCards ->
                    cachedEntities.clear()
                    cachedEntities.addAll(scanCachedCards)
                    // Merges the fresh cache with the last stored cloud list, not with new cloud
                    // data.
                    createEntities(availableEntities)
                }
                .observeOn(cardStore.getMainScheduler())
                .subscribeOn(launcherCardStore.getMainScheduler())
                .subscribe({ cards ->
                    cardsSubject.onNext(
                        cards
                    )
                }) { throwable ->
                    CardLogPrint.d("DraneMexCardProviderProxy") { "loadCacheOrPreset failed: $throwable" }
                }
        } else {
            CardLogPrint.i("DraneMexCardProviderProxy", "loadCacheOrPreset, not support instant card")
        }
    }

    override fun processCards(data: List<RawCardConfigPO>): List<RawCardConfigPO>? {
        var cards = data
        val platform = DraneMexUtils.draneMexService
        // A missing service gives -1 and counts as not installed; a config version of 0 or more
        // counts as installed.
        val isInstalled = (platform?.getConfigVersion(context) ?: -1) > -1
        // The detection result is written to the shared flag on every call, whether it is true or
        // false.
        DraneMexUtils.instantSupported.set(isInstalled)
        var available: List<RawCardConfigPO>? = null
        if (isInstalled) {
            // When the launcher supports launch cards, display areas are passed on unchanged.
            if (FeatureSwitches.isLauncherSupportLaunchCard) {
                CardLogPrint.i("DraneMexCardProviderProxy", "onDataChanged: isLauncherSupportLaunchCard")
            } else {
                cards = data.map { po ->
                    var rawCardConfigPO: RawCardConfigPO
                    // Area 0 becomes area 1.
                    if (po.displayArea == 0) {
                        rawCardConfigPO =
                            po.copy(displayArea = 1)
                    } else {
                        // drop area 2; nothing left means no area (-1)
                        val displayArea =
                            po.displayArea and 2.inv()
                        // For example, 3 clears to 1, 6 clears to 4, and 2 clears to 0, which
                        // becomes -1.
                        rawCardConfigPO = po.copy(displayArea = if (displayArea == 0) -1 else displayArea)
                    }
                    rawCardConfigPO
                }
            }
            CardLogPrint.d("DraneMexCardProviderProxy") { "onDataChanged, cards:$cards" }
            // Replaced before merging so a later scanner emission merges against this remapped
            // list.
            availableEntities.clear()
            availableEntities.addAll(cards)
            val result = createEntities(cards)
            // The emission runs asynchronously on the coroutine scope, so the return value below
            // does not wait for subscribers.
            CardConfigCoroutines.multiScope.launch {
                cardsSubject.onNext(result)
            }
            val types = HashSet<Any?>()
            // Keeps the first merged card of each type, as a HashSet.add that returns false drops
            // repeats.
            available = result.filter { t -> types.add(t.type) }
            CardLogPrint.i(
                "DraneMexCardProviderProxy",
                "updateCloudCardConfig, result size:${result.size}, available size:${available.size}"
            )
        } else {
            CardLogPrint.i("DraneMexCardProviderProxy", "updateCloudCardConfig, not support instant card")
        }
        // Returns null when the platform is not installed, and the stored cloud list is left as it
        // was.
        return available
    }

    fun createEntities(cards: List<RawCardConfigPO>): List<RawCardConfigPO> {
        // merge the local cards in memory with the cloud ones
        val builder = StringBuilder("createEntities cloud:")
        builder.append(cards.size).append(",local:")
        CardLogPrint.i("DraneMexCardProviderProxy", builder.append(cachedEntities.size).toString())
        // Cached configs go first and cloud configs second.
        val mergedCards = mergeStrategy.mergeRpkLocalCards(cachedEntities, cards)
        return mergedCards
    }

    override val cardType: Int
        get() = 1

    override fun release() {}

    override val cardsObservable: Observable<List<RawCardConfigPO>>
        get() = cardsSubject
}
