/*
 * Maps a class's computed type using its class id, and IdentityTypeMapper returns the given type
 * unchanged.
 */
package sylatra

import classid.if__2
import types.model.ComputedType

/**
 * Interface for mapping computed types of classes.
 */
interface TypeMapper {
    
    object IdentityTypeMapper : TypeMapper {
        override fun mapComputedType(classId: if__2, computedType: ComputedType): ComputedType = computedType
    }
    
    fun mapComputedType(classId: if__2, computedType: ComputedType): ComputedType
}
