/*
 * Emits the preset configs parsed by the provider's cardConfigStore as one list, filtered through
 * provider.isValid, and then completes. Types are collected only for the debug log. As a consumer,
 * it forwards each item to first, called as a function.
 */
package app.card.service

import app.card.config2.PresetCardConfigsParser
import app.card.emitter.CardEmitters
import app.limit.Logger2
import app.rx2.RxEmitter
import app.rx2.RxSource
import com.oplus.ums.card.configuration.repository.local.proxy.StaticCardProviderProxy
import util.function.ThrowingConsumer

class PresetCardObservable(val first: Any) : ThrowingConsumer<Any>, RxSource {

    @Suppress("UNCHECKED_CAST")
    override fun accept(it: Any) {
        (first as (Any?) -> Any?).invoke(it)
    }

    override fun subscribe(emitter: RxEmitter) {
        val provider = first as StaticCardProviderProxy
        val presetCardConfigs = (provider.cardConfigStore.value
            as PresetCardConfigsParser)
            .presetCardConfigs.filter { provider.isValid(it) }
        val types = ArrayList<Any?>(presetCardConfigs.size)
        for (config in presetCardConfigs) {
            CardTypeCollector.collectType(config, types)
        }
        Logger2.debug(
            "StaticCardProviderProxy",
            "observableFromPreset(${presetCardConfigs.size}): $types"
        )
        val cardEmitter = emitter as CardEmitters.Emitter
        // onNext runs even when filtering leaves an empty list, so subscribers get exactly one
        // list, possibly empty, before completion.
        cardEmitter.onNext(presetCardConfigs)
        cardEmitter.onComplete()
    }
}
