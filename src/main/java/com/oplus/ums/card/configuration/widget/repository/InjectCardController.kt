/*
 * Gets a CardController from Koin on each invoke. It uses the owner's own scope when the owner is
 * a KoinScopeComponent and the root scope otherwise.
 */
package com.oplus.ums.card.configuration.widget.repository

import com.oplus.ums.card.common.observer.CardController
import org.koin.core.component.KoinComponent
import org.koin.core.component.KoinScopeComponent
import org.koin.core.parameter.ParametersDefinition
import org.koin.core.qualifier.Qualifier

class InjectCardController(
    private val owner: KoinComponent,
) : Function0<CardController> {

    /**
     * This and parameters are always null, so the lookup uses the unqualified definition with no
     * parameters.
     */
    private val qualifier: Qualifier? = null

    private val parameters: ParametersDefinition? = null

    override fun invoke(): CardController = (if (owner is KoinScopeComponent) owner.scope else owner.getKoin().scopeRegistry.rootScope).get(CardController::class, qualifier, parameters)
}
