/*
 * Builds a provider that resolves a CardDataProcessor from Koin under the qualifier passed in, so
 * it can be handed on as a plain Function0 where a processor is fetched on demand.
 */
package com.oplus.pantanal.ums.cardservice.valueobject.policy

import com.oplus.pantanal.ums.cardservice.common.commonlegacy.proxy.Injector
import org.koin.core.component.KoinComponent
import org.koin.core.component.KoinScopeComponent
import card.service.CardDataProcessor
import org.koin.core.qualifier.Qualifier

class ObserveCardCacheFactory(private val observeCardCacheQualifier: Qualifier) : Function0<CardDataProcessor> {

    private val koin: KoinComponent = Injector
    private val parameters: Function0<Nothing>? = null
    /**
     * Uses the injector's own scope when it has one, otherwise the root scope; no injection
     * parameters are passed.
     */
    override fun invoke(): CardDataProcessor =
        (if (koin is KoinScopeComponent) koin.scope else koin.getKoin().scopeRegistry.rootScope)
            .get(
                CardDataProcessor::class, observeCardCacheQualifier, parameters
            )
}
