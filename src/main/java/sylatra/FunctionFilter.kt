/*
 * Declares a predicate that decides whether a function of a class is kept. One filter keeps
 * everything, and another drops functions carrying the PlatformDefaults.PLATFORM_DEPENDENT
 * annotation.
 */
package sylatra

import app.meta.AnnotatedDescriptor
import ja.ClassMember
import kotlin.reflect.jvm.internal.impl.descriptors.else__2

interface FunctionFilter {
    fun accept(classDescriptor: ClassMember, functionDescriptor: else__2): Boolean
    
    object AcceptAllFilter : FunctionFilter {
        override fun accept(classDescriptor: ClassMember, functionDescriptor: else__2): Boolean = true
    }
    
    object NotDeprecatedFilter : FunctionFilter {
        /**
         * The cast throws ClassCastException if the descriptor is not an AnnotatedDescriptor.
         */
        override fun accept(classDescriptor: ClassMember, functionDescriptor: else__2): Boolean {
            // Accept only functions without the PlatformDefaults.PLATFORM_DEPENDENT annotation
            return !(functionDescriptor as AnnotatedDescriptor).annotations.hasAnnotation(PlatformDefaults.PLATFORM_DEPENDENT)
        }
    }
}
