/*
 * Stores Koin instance factories under index keys, refusing a second factory for a key unless
 * overwriting is asked for. It also keeps a set of single-instance factories. Identity comes from
 * a random UUID given to each registry.
 */
package app.registry

import org.koin.core.definition.indexKey
import org.koin.core.error.DefinitionOverrideException
import org.koin.core.instance.InstanceFactory
import org.koin.core.instance.SingleInstanceFactory
import ui.value.ValueProvider
import java.util.UUID

class FactoryRegistry(
    val allowOverwrite: Boolean = false
) {
    /**
     * A new random value is made for each instance, so no two registries compare equal unless they
     * are the same object or share this value.
     */
    val uuid: String = UUID.randomUUID().toString()

    var initializerKeys: HashSet<SingleInstanceFactory<*>> = HashSet()

    val factoriesByKey: HashMap<String, InstanceFactory<*>> = HashMap()

    val observers: HashSet<ValueProvider> = HashSet()
    val history: ArrayList<Any> = ArrayList()

    fun registerFactory(instanceFactory: InstanceFactory<*>) {
        // The key combines the definition's class, qualifier and scope qualifier; this path always passes
        // allowOverwrite = false, whatever the registry's own flag.
        val kf = indexKey(instanceFactory.beanDefinition.primaryType, instanceFactory.beanDefinition.qualifier, instanceFactory.beanDefinition.scopeQualifier)
        putFactory(kf, instanceFactory, allowOverwrite = false)
    }

    /**
     * With allowOverwrite true, a later factory silently replaces the earlier one. With false, a
     * duplicate throws and leaves the map as it was.
     */
    fun putFactory(mapping: String, factory: InstanceFactory<*>, allowOverwrite: Boolean) {
        if (!allowOverwrite && factoriesByKey.containsKey(mapping)) {
            // throws, a factory is already registered under this mapping
            throw DefinitionOverrideException("Already existing definition for ${factory.beanDefinition} at $mapping")
        }
        factoriesByKey[mapping] = factory
    }

    /**
     * The set is a HashSet, so adding the same factory twice keeps a single entry.
     */
    fun addInitializerKey(instanceFactory: SingleInstanceFactory<*>) {
        initializerKeys.add(instanceFactory)
    }

    /**
     * Equality ignores the stored factories entirely, so two registries with identical contents
     * still differ.
     */
    override fun equals(other: Any?): Boolean = when {
        this === other -> true
        other == null || this::class != other::class -> false
        else -> {
            other as FactoryRegistry
            if (uuid != other.uuid) false else true
        }
    }

    override fun hashCode(): Int {
        return uuid.hashCode()
    }
}
