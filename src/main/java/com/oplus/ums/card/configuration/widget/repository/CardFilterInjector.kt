/*
 * Turns a Koin lookup of CardFilter into a callable provider, deferring resolution until invoke
 * runs.
 */
package com.oplus.ums.card.configuration.widget.repository

import filter.CardFilter

import org.koin.core.component.KoinComponent
import org.koin.core.component.KoinScopeComponent
import org.koin.core.parameter.ParametersHolder
import org.koin.core.qualifier.Qualifier

/**
 * Resolves [CardFilter] from the owner's own scope, or from the root scope otherwise.
 */
class CardFilterInjector(
    private val owner: KoinComponent,
    private val qualifier: Qualifier? = null,
    private val parameters: (() -> ParametersHolder)? = null
) : () -> CardFilter? {
    override fun invoke(): CardFilter? {
        // The owner's type is checked on every call rather than once at construction, so it
        // decides the scope each time the provider runs.
        val scope =
            if (owner is KoinScopeComponent) owner.scope else owner.getKoin().scopeRegistry.rootScope
        return scope.get(
            CardFilter::class,
            qualifier,
            parameters
        )
    }
}
