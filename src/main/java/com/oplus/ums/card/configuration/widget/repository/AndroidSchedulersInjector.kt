/*
 * Wraps a Koin lookup of AndroidSchedulers in a no-argument function, so holders fetch the
 * instance only when they invoke it; nothing is cached between calls.
 */
package com.oplus.ums.card.configuration.widget.repository

import app.threading.AndroidSchedulers

import org.koin.core.component.KoinComponent
import org.koin.core.component.KoinScopeComponent
import org.koin.core.parameter.ParametersHolder
import org.koin.core.qualifier.Qualifier

/**
 * Resolves [AndroidSchedulers] from the owner's own scope, or from the root scope otherwise.
 */
class AndroidSchedulersInjector(
    private val owner: KoinComponent,
    private val qualifier: Qualifier? = null,
    private val parameters: (() -> ParametersHolder)? = null
) : () -> AndroidSchedulers? {
    override fun invoke(): AndroidSchedulers? {
        // Scope-aware owners resolve within their own scope; any other KoinComponent falls back to
        // the container's root scope.
        val scope =
            if (owner is KoinScopeComponent) owner.scope else owner.getKoin().scopeRegistry.rootScope
        return scope.get(
            AndroidSchedulers::class,
            qualifier,
            parameters
        )
    }
}
