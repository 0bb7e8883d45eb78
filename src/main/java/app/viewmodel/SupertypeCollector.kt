/*
 * Gives a Traversal the direct supertypes of a classifier, each converted to a Supertype through
 * the held owner.
 */
package app.viewmodel

import descriptors.ClassifierDescriptor
import graph.Traversal
import kotlin.reflect.jvm.internal.impl.builtins.jvm.else__2
import mapping.Supertype

class SupertypeCollector(
    private val owner: else__2
) : Traversal.SupertypeProvider<ClassifierDescriptor> {

    override fun supertypes(clazz: ClassifierDescriptor): Iterable<Supertype> {
        // Supertypes with no declaration, a non-classifier declaration, or a null case__3 result
        // are dropped.
        return clazz.typeConstructor.supertypes
            .mapNotNull {
                it.constructor.declarationDescriptor?.original as? ClassifierDescriptor
            }.mapNotNull {
                owner.case__3(it)
            }
    }
}
