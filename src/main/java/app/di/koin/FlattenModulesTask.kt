/*
 * Runnable task that loads the given modules into the holder's Koin, passing createdAtStart as the
 * override flag.
 */
package app.di.koin

import app.registry.FactoryRegistry

class FlattenModulesTask(
    private val koin: EagerInstanceCreator,
    private val modules: List<FactoryRegistry>
) : () -> Unit {

    override fun invoke() {
        koin.koin.loadModules(modules, koin.createdAtStart)
    }
}
