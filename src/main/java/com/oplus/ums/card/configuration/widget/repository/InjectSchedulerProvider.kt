/*
 * Invoking it returns the SchedulerProvider bound in Koin. The lookup uses the owner's scope when
 * the owner is a KoinScopeComponent and otherwise uses the root scope of the owner's Koin
 * instance.
 */
package com.oplus.ums.card.configuration.widget.repository

import org.koin.core.component.KoinComponent
import org.koin.core.component.KoinScopeComponent
import org.koin.core.parameter.ParametersDefinition
import org.koin.core.qualifier.Qualifier
import app.scheduler.SchedulerProvider

class InjectSchedulerProvider(
    private val owner: KoinComponent,
) : Function0<SchedulerProvider> {

    private val qualifier: Qualifier? = null

    private val parameters: ParametersDefinition? = null

    /**
     * Nothing is cached here, since each call goes through get again.
     */
    override fun invoke(): SchedulerProvider = (if (owner is KoinScopeComponent) owner.scope else owner.getKoin().scopeRegistry.rootScope).get(SchedulerProvider::class, qualifier, parameters)
}
