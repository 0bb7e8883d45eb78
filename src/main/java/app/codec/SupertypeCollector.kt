/*
 * Provides a byte-slicing helper, a type check and supertype collection for SupertypeProvider.
 */
package app.codec

import app.builtins.BuiltInType
import app.proxy.ClientProxy2.SupertypeProvider
import types.model.AbbreviatedType
import app.types.KotlinType
import kotlin.reflect.jvm.internal.impl.descriptors.goto__2

object SupertypeCollector : SupertypeProvider {

    @JvmStatic
    fun lastFourBytes(data: ByteArray): ByteArray {
        // Copies the last four bytes; an array shorter than four makes arraycopy throw.
        // checkSignatureKeys reads its key length through this.
        return ByteArray(4).apply {
            System.arraycopy(data, data.size - 4, this, 0, 4)
        }
    }

    @JvmStatic
    fun isSpecialType(type: KotlinType): Boolean {
        val unwrapped = type.unwrap()
        // Returns true for a BuiltInType after unwrapping, or for an abbreviation whose expansion
        // is a BuiltInType.
        return unwrapped is BuiltInType ||
                unwrapped is AbbreviatedType && unwrapped.expandedType is BuiltInType
    }

    override fun collectSupertypes(classDescriptor: Any): Iterable<*> {
        // Any argument that is not a goto__2 throws ClassCastException; each element of try__4()
        // is mapped through do__5.
        val classDesc = classDescriptor as goto__2
        return classDesc.try__4().map { it.do__5() }
    }
}
