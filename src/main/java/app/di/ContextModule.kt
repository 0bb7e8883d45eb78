package app.di

import android.content.Context
import androidx.activity.result.for__2
import app.registry.FactoryRegistry
import org.koin.core.definition.BeanDefinition
import org.koin.core.instance.SingleInstanceFactory
import qualifier.Qualifiers
import lang.function.UnitValue
import org.koin.core.definition.Kind
import kotlin.jvm.functions.Function1

class ContextModule(private val context: Context) : Function1<FactoryRegistry, UnitValue> {
    override fun invoke(module: FactoryRegistry): UnitValue {
        val contextFactory = ContextFactory(context)
        val factory = contextFactory
        // Singleton definition for Context in the root scope, always resolving to the Context
        // captured at construction.
        val beanDefinition = BeanDefinition<Context?>(Qualifiers.rootScopeQualifier, Context::class, null, factory, Kind.Singleton)
        val instance: SingleInstanceFactory<Context?> = for__2.do__5(beanDefinition, module)
        // Added as an initializer key only when the registry allows overwriting.
        if (module.allowOverwrite) {
            module.addInitializerKey(instance)
        }
        return UnitValue

    }
}
