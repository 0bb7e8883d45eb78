/*
 * Registers two factories in a Registry, each keyed by its reified class and its own qualifier, A
 * first.
 */
package app.typebind

import binding.BindingSource
import org.koin.core.qualifier.Qualifier
import registry.Registry

inline fun <reified A : Any, reified B : Any> Registry.bindTypesChecked(
    state: BindingSource,
    qualifier: Qualifier?,
    factory0: () -> A,
    qualifier2: Qualifier?,
    factory2: () -> B
) {
    register(A::class, qualifier, factory0)
    register(B::class, qualifier2, factory2)
}
