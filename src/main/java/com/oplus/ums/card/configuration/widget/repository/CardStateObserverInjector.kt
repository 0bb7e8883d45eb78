/*
 * Provides CardStateObserver lazily: the owner, qualifier and optional parameter factory are
 * captured at construction and used only when invoke is called.
 */
package com.oplus.ums.card.configuration.widget.repository

import com.oplus.ums.card.common.observer.CardStateObserver

import org.koin.core.component.KoinComponent
import org.koin.core.component.KoinScopeComponent
import org.koin.core.parameter.ParametersHolder
import org.koin.core.qualifier.Qualifier

/**
 * Resolves [CardStateObserver] from the owner's own scope, or from the root scope otherwise.
 */
class CardStateObserverInjector(
    private val owner: KoinComponent,
    private val qualifier: Qualifier? = null,
    private val parameters: (() -> ParametersHolder)? = null
) : () -> CardStateObserver? {
    override fun invoke(): CardStateObserver? {
        val scope =
            if (owner is KoinScopeComponent) owner.scope else owner.getKoin().scopeRegistry.rootScope
        // A null qualifier selects the unqualified CardStateObserver definition; the parameters
        // factory, if given, is forwarded for Koin to supply to that definition.
        return scope.get(
            CardStateObserver::class,
            qualifier,
            parameters
        )
    }
}
