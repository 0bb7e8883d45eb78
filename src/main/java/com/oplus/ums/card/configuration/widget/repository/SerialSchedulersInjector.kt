/*
 * Exposes SerialSchedulers as a provider function, so code can hold it and resolve through Koin
 * only at the moment of use.
 */
package com.oplus.ums.card.configuration.widget.repository

import app.threading.SerialSchedulers

import org.koin.core.component.KoinComponent
import org.koin.core.component.KoinScopeComponent
import org.koin.core.parameter.ParametersHolder
import org.koin.core.qualifier.Qualifier

/**
 * Resolves [SerialSchedulers] from the owner's own scope, or from the root scope otherwise.
 */
class SerialSchedulersInjector(
    private val owner: KoinComponent,
    private val qualifier: Qualifier? = null,
    private val parameters: (() -> ParametersHolder)? = null
) : () -> SerialSchedulers? {
    /**
     * Does a new lookup per call and stores nothing, so whether the same instance comes back
     * depends on how Koin defines SerialSchedulers.
     */
    override fun invoke(): SerialSchedulers? {
        val scope =
            if (owner is KoinScopeComponent) owner.scope else owner.getKoin().scopeRegistry.rootScope
        return scope.get(
            SerialSchedulers::class,
            qualifier,
            parameters
        )
    }
}
