/*
 * Registers a factory for type A, then one for type B, each under its own qualifier.
 */
package app.typebind

import org.koin.core.qualifier.Qualifier
import registry.Registry

inline fun <reified A : Any, reified B : Any> Registry.bindTypes(
    qualifier: Qualifier?,
    factory: () -> A,
    qualifier2: Qualifier?,
    factory2: () -> B
) {
    register(A::class, qualifier, factory)
    register(B::class, qualifier2, factory2)
}
