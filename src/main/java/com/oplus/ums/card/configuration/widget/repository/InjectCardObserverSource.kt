/*
 * Each call to invoke asks Koin for a CardObserverSource. The lookup goes to the owner's scope if
 * the owner implements KoinScopeComponent, and to the global root scope otherwise.
 */
package com.oplus.ums.card.configuration.widget.repository

import com.oplus.ums.card.common.observer.CardObserverSource
import org.koin.core.component.KoinComponent
import org.koin.core.component.KoinScopeComponent
import org.koin.core.parameter.ParametersDefinition
import org.koin.core.qualifier.Qualifier

class InjectCardObserverSource(
    private val owner: KoinComponent,
) : Function0<CardObserverSource> {

    private val qualifier: Qualifier? = null

    private val parameters: ParametersDefinition? = null

    /**
     * A new get is made on every call, so scope and definition changes apply at call time.
     */
    override fun invoke(): CardObserverSource = (if (owner is KoinScopeComponent) owner.scope else owner.getKoin().scopeRegistry.rootScope).get(CardObserverSource::class, qualifier, parameters)
}
