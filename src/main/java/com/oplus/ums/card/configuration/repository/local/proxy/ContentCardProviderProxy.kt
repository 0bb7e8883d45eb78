/*
 * Handles raw card configs of category 3. Each accepted card has its display area forced to 1, and
 * only the first card of each type is kept. When built, it registers itself with the cloud config
 * store on the injected provider's main scheduler.
 */
package com.oplus.ums.card.configuration.repository.local.proxy

import fenlator.BaseFenlaTor
import com.oplus.ums.card.configuration.data.po.RawCardConfigPO
import com.oplus.ums.card.configuration.repository.cloud.CloudCardConfigStore
import io.reactivex.Observable
import logging.CardLogPrint
import org.koin.core.component.KoinComponent
import org.koin.core.component.inject
import app.scheduler.IoSchedulerProvider

class ContentCardProviderProxy : BaseFenlaTor(), KoinComponent {
    private val localCardStore: IoSchedulerProvider by inject()
    private val cloudCardStore: CloudCardConfigStore by inject()
    private val cardsSubject = io.reactivex.subjects.PublishSubject.create<List<RawCardConfigPO>>()

    init {
        // Registration is posted to the scheduler instead of running inline, so it happens on that
        // scheduler's thread after construction returns.
        localCardStore.getMainScheduler().scheduleDirect { cloudCardStore.register(this) }
    }

    override val cardType: Int
        get() = 2

    override val cardsObservable: Observable<List<RawCardConfigPO>>
        get() = cardsSubject

    override fun release() {}

    override fun accepts(raw: Any?): Boolean {
        return raw is RawCardConfigPO && raw.category == 3
    }

    override fun processCards(data: List<RawCardConfigPO>): List<RawCardConfigPO>? {
        // content cards are always shown in display area 1
        val result = data.map { card ->
            var rawCard = card
            if (rawCard.displayArea != 1) {
                CardLogPrint.d("ContentCardProviderProxy") { "modify displayArea $card" }
                // The copy leaves the incoming card unchanged and changes only the list that is
                // returned.
                rawCard = rawCard.copy(displayArea = 1)
            }
            rawCard
        }
        val types = HashSet<Any?>()
        // HashSet.add returns false for a type already seen, so later cards with a repeated type
        // are dropped; types [a, b, a] give two cards.
        val available = result.filter { t -> types.add(t.type) }
        CardLogPrint.i(
            "ContentCardProviderProxy",
            "updateCloudCardConfig, result size:${result.size}, available size:${available.size}"
        )
        return available
    }
}
