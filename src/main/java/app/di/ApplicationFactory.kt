/*
 * Koin definition function that returns the held Context as an Application, ignoring the scope and
 * parameters it receives.
 */
package app.di

import android.app.Application
import android.content.Context
import org.koin.core.scope.Scope
import org.koin.core.parameter.ParametersHolder as DefinitionParameters

/**
 * 注册当前Application示例到Koin
 */
class ApplicationFactory(private val context: Context) :
    Function2<Scope, DefinitionParameters, Application?> {
    override fun invoke(p1: Scope, p2: DefinitionParameters): Application? {
        // The cast throws ClassCastException unless the context is the Application object itself.
        return context as Application
    }
}
