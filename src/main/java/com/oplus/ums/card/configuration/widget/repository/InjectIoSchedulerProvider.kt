/*
 * A zero-argument function that fetches an IoSchedulerProvider from Koin. It looks in the owner's
 * scope for scoped owners and in the root scope for plain KoinComponents.
 */
package com.oplus.ums.card.configuration.widget.repository

import org.koin.core.component.KoinComponent
import org.koin.core.component.KoinScopeComponent
import org.koin.core.parameter.ParametersDefinition
import org.koin.core.qualifier.Qualifier
import app.scheduler.IoSchedulerProvider

class InjectIoSchedulerProvider(
    private val owner: KoinComponent,
) : Function0<IoSchedulerProvider> {

    /**
     * Null, together with parameters, so the unqualified IoSchedulerProvider binding is the one
     * fetched.
     */
    private val qualifier: Qualifier? = null

    private val parameters: ParametersDefinition? = null

    override fun invoke(): IoSchedulerProvider = (if (owner is KoinScopeComponent) owner.scope else owner.getKoin().scopeRegistry.rootScope).get(IoSchedulerProvider::class, qualifier, parameters)
}
