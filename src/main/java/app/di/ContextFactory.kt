/*
 * Koin definition function that always returns the Context captured at construction, whatever
 * scope and parameters it is given.
 */
package app.di

import android.content.Context
import org.koin.core.scope.Scope
import org.koin.core.parameter.ParametersHolder as DefinitionParameters

/**
 * 注册当前Context示例到Koin
 */
class ContextFactory(private val context: Context) : Function2<Scope, DefinitionParameters, Context?> {
    override fun invoke(p1: Scope, p2: DefinitionParameters): Context? {
        return context
    }

}
