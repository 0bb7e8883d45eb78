/*
 * Registers a singleton Koin definition for Application into a FactoryRegistry, with the value
 * supplied by an ApplicationFactory that holds the given context. The SingleInstanceFactory is
 * registered first and then goes through the allowOverwrite check. Last, the registry and instance
 * pair is passed to CoroutineHelper.addClasses together with the Context and Application classes.
 */
package app.di

import android.app.Application
import android.content.Context
import app.auth3.CoroutineHelper
import app.registry.FactoryRegistry
import org.koin.core.definition.BeanDefinition
import org.koin.core.instance.SingleInstanceFactory
import org.koin.core.qualifier.StringQualifier
import lang.function.UnitValue
import org.koin.core.definition.Kind
import kotlin.jvm.functions.Function1
import kotlin.reflect.KClass

class ApplicationModule(private val context: Context) : Function1<FactoryRegistry, UnitValue> {
    override fun invoke(module: FactoryRegistry): UnitValue {
        val factory = ApplicationFactory(context)
        // The root scope qualifier with a null qualifier makes this the unnamed Application
        // definition in the root scope.
        val beanDefinition = BeanDefinition<Application?>(StringQualifier("_root_"), Application::class, null, factory, Kind.Singleton)
        val instance: SingleInstanceFactory<Application?> = SingleInstanceFactory(beanDefinition).also { module.registerFactory(it) }
        if (module.allowOverwrite) {
            module.addInitializerKey(instance)
        }
        val arrayOfPairs = arrayOf<KClass<*>>(Context::class, Application::class)
        CoroutineHelper.addClasses(Pair(module, instance), arrayOfPairs)
        return UnitValue
    }
}
