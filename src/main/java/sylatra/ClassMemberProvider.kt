/*
 * Declares lookups for a class's functions by name, its properties, its nested class names and its
 * constructors, each taking a ClassMember. EmptyMemberProvider answers every one with an empty
 * list.
 */
package sylatra

import classid.case__2
import ja.ClassMember
import kotlin.reflect.jvm.internal.impl.descriptors.else__2
import types.model.private__2

interface ClassMemberProvider {
    
    /**
     * Ignores its arguments, so callers can pass it wherever a provider is required but no members
     * should be added.
     */
    object EmptyMemberProvider : ClassMemberProvider {
        override fun getFunctions(name: case__2, classDescriptor: ClassMember): Collection<else__2> = emptyList()
        override fun getProperties(classDescriptor: ClassMember): Collection<private__2> = emptyList()
        override fun getNestedClassNames(classDescriptor: ClassMember): Collection<case__2> = emptyList()
        override fun getConstructors(classDescriptor: ClassMember): Collection<kotlin.reflect.jvm.internal.impl.descriptors.if__2> = emptyList()
    }
    
    fun getFunctions(name: case__2, classDescriptor: ClassMember): Collection<else__2>
    fun getProperties(classDescriptor: ClassMember): Collection<private__2>
    fun getNestedClassNames(classDescriptor: ClassMember): Collection<case__2>
    fun getConstructors(classDescriptor: ClassMember): Collection<kotlin.reflect.jvm.internal.impl.descriptors.if__2>
}
