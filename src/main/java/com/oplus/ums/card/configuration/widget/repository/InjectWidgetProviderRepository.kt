/*
 * Resolves a WidgetProviderRepository from Koin every time it is invoked. A KoinScopeComponent
 * owner supplies its own scope, and any other KoinComponent falls back to the root scope of its
 * Koin instance.
 */
package com.oplus.ums.card.configuration.widget.repository

import org.koin.core.component.KoinComponent
import org.koin.core.component.KoinScopeComponent
import org.koin.core.parameter.ParametersDefinition
import org.koin.core.qualifier.Qualifier
import app.card2.WidgetProviderRepository

class InjectWidgetProviderRepository(
    private val owner: KoinComponent,
) : Function0<WidgetProviderRepository> {

    private val qualifier: Qualifier? = null

    private val parameters: ParametersDefinition? = null

    /**
     * The qualifier and parameters are fixed at null, so the default WidgetProviderRepository
     * definition is used.
     */
    override fun invoke(): WidgetProviderRepository = (if (owner is KoinScopeComponent) owner.scope else owner.getKoin().scopeRegistry.rootScope).get(WidgetProviderRepository::class, qualifier, parameters)
}
