/*
 * Loads definitions: included modules are flattened first, then each module's mappings are saved
 * to the scope registry with its eager instances collected. Scope definitions go to the instance
 * registry only after every module's mappings are saved.
 */
package app.di.koin

import app.di.log.Logger
import app.di.log.NoOpLogger
import app.di.registry.Qualifiers
import app.di.registry.ScopeRegistry
import app.registry.FactoryRegistry

/**
 * Core class to plugin to the KOIN DI
 *
 */
class Koin {
    val instanceRegistry = Qualifiers(this)
    val scopeRegistry = ScopeRegistry(this)
    var logger: Logger = NoOpLogger()

    /**
     * Load definitions module
     * @param modules - definitions to load
     * @param allowOverride - allow override a definition
     */
    fun loadModules(modules: List<FactoryRegistry>, allowOverride: Boolean) {
        val flatten = flatten(modules)
        val registry = scopeRegistry
        for (module in flatten) {
            for ((mapping, factory) in module.mappings) {
                // allowOverride is forwarded for each mapping; how a clash is resolved is up to
                // saveMapping.
                registry.saveMapping(allowOverride, mapping, factory)
            }
            registry.eagerInstances.addAll(module.eagerInstances)
        }
        for (module in flatten) {
            instanceRegistry.scopeDefinitions.addAll(module.scopes)
        }
    }

    /**
     * Flat definitions for inner modules
     */
    private fun flatten(modules: Iterable<FactoryRegistry>): Set<FactoryRegistry> {
        val set = modules.toMutableList()
        val flatten: MutableSet<FactoryRegistry> = LinkedHashSet()
        // Pre-order walk: for [A, B] where A includes C, the list goes [C, B] then [B], giving A,
        // C, B; the LinkedHashSet keeps first-seen order and drops repeats.
        while (set.isNotEmpty()) {
            val headElement: FactoryRegistry =
                set.firstOrNull() ?: error("Flatten - No head element in list")
            set.removeAt(0)
            if (headElement.includedModules.isNotEmpty()) {
                set.addAll(0, headElement.includedModules)
            }
            flatten.add(headElement)
        }
        return flatten
    }
}
