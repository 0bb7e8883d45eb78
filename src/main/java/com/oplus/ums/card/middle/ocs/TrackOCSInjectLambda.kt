package com.oplus.ums.card.middle.ocs

import android.content.Context
import app.value.InjectionQualifier
import card.auth.AuthHolder
import galtalix.KoinAndroidAware
import galtalix.KoinAware

/**
 * Each call resolves Context for AuthHolder with no qualifier and no parameters.
 */
internal class TrackOCSInjectLambda : () -> Context {
    val owner: KoinAware = AuthHolder
    val qualifier: InjectionQualifier? = null
    val parameters: Function0<Nothing>? = null

    // Scoped owners resolve from their own scope, all others from the root scope
    override fun invoke(): Context {
        val scope = if (owner is KoinAndroidAware) owner.scope else owner.getKoin().scopeRegistry.rootScope
        return scope.get(Context::class, qualifier, parameters)
    }
}
