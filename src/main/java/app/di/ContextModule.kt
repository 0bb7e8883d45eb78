/*
 * Registers into a FactoryRegistry a singleton Koin definition for Context, with the value
 * supplied by a ContextFactory that holds the given context. It uses the same root scope and null
 * qualifier as ApplicationModule but attaches no further classes.
 */
package app.di

import android.content.Context
import app.registry.FactoryRegistry
import org.koin.core.definition.BeanDefinition
import org.koin.core.instance.SingleInstanceFactory
import org.koin.core.qualifier.StringQualifier
import lang.function.UnitValue
import org.koin.core.definition.Kind
import kotlin.jvm.functions.Function1

class ContextModule(private val context: Context) : Function1<FactoryRegistry, UnitValue> {
    override fun invoke(module: FactoryRegistry): UnitValue {
        val contextFactory = ContextFactory(context)
        val factory = contextFactory
        val beanDefinition = BeanDefinition<Context?>(StringQualifier("_root_"), Context::class, null, factory, Kind.Singleton)
        // Registration happens before the flag check, so the factory is registered whether or not
        // allowOverwrite is set.
        val instance: SingleInstanceFactory<Context?> = SingleInstanceFactory(beanDefinition).also { module.registerFactory(it) }
        if (module.allowOverwrite) {
            module.addInitializerKey(instance)
        }
        return UnitValue

    }
}
