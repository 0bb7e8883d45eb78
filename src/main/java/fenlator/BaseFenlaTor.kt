package fenlator

import com.oplus.ums.card.configuration.data.entity.SourceCardConfig
import com.oplus.ums.card.configuration.data.po.RawCardConfigPO
import io.reactivex.Observable

/**
 * Base of the card provider proxies (static, instant, content, operation widget and seeding cards).
 * Each proxy owns the cloud configs of its own categories, turns them into the configs it publishes
 * and reports its configs to CardConfigRepository as a [SourceCardConfig] under its source id
 * (SourceCardConfig.SOURCE).
 */
abstract class BaseFenlaTor {

    /**
     * Source id the configs of this proxy are reported under.
     */
    abstract val cardType: Int

    /**
     * Configs the proxy publishes on its own, e.g. after a local scan or a cache load.
     */
    abstract val cardsObservable: Observable<List<RawCardConfigPO>>

    /**
     * Whether a cloud config belongs to this proxy.
     */
    abstract fun accepts(raw: Any?): Boolean

    /**
     * Turns the cloud configs of this proxy into the configs it publishes; null when it has nothing
     * to publish for them.
     */
    abstract fun processCards(data: List<RawCardConfigPO>): List<RawCardConfigPO>?

    open fun onInit() {}

    open fun release() {}

    /**
     * Called with the card types that stay visible after the repository has applied the configs of
     * this source.
     */
    open fun updateValidTypes(validTypes: List<Int?>) {}

    fun isSupported(raw: Any?): Boolean = accepts(raw)

    /**
     * The configs of [cardsObservable], each list tagged with [cardType].
     */
    fun observeCards(): Observable<SourceCardConfig> =
        cardsObservable.map { cards -> SourceCardConfig(cardType, cards) }
}
