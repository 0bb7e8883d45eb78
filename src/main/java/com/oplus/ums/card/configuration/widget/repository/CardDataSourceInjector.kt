/*
 * Lets a caller keep a deferred provider of CardDataSource: invoking it asks Koin for the
 * instance, and every invocation repeats the lookup.
 */
package com.oplus.ums.card.configuration.widget.repository

import com.oplus.ums.card.common.observer.CardDataSource

import org.koin.core.component.KoinComponent
import org.koin.core.component.KoinScopeComponent
import org.koin.core.parameter.ParametersHolder
import org.koin.core.qualifier.Qualifier

/**
 * Resolves [CardDataSource] from the owner's own scope, or from the root scope otherwise.
 */
class CardDataSourceInjector(
    private val owner: KoinComponent,
    private val qualifier: Qualifier? = null,
    private val parameters: (() -> ParametersHolder)? = null
) : () -> CardDataSource? {
    override fun invoke(): CardDataSource? {
        val scope =
            if (owner is KoinScopeComponent) owner.scope else owner.getKoin().scopeRegistry.rootScope
        // The qualifier and the parameters lambda are handed to Koin unchanged; this class never
        // calls the lambda itself.
        return scope.get(
            CardDataSource::class,
            qualifier,
            parameters
        )
    }
}
