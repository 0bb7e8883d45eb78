/*
 * Builds replacement value-parameter descriptors that keep each old parameter's attributes but
 * take new types and a new owner, and walks supertypes to find the nearest class whose scope is a
 * ClassDescriptor. copyValueParameters pairs types with old parameters by position.
 * findNearestClass recurses up the supertype chain until it reaches such a scope or runs out of
 * class supertypes.
 */
package app.descriptor

import app.constants.ConstantsHolder
import app.declarations.ClassMember
import app.impl.ValueParameterDescriptorImpl
import app.resolve.TypeUtils
import app.scopes.ClassDescriptor
import app.typecheck.SupertypeRef
import types.model.KotlinType
import kotlin.reflect.jvm.internal.impl.descriptors.ClassKind
import kotlin.reflect.jvm.internal.impl.descriptors.do__2
import kotlin.reflect.jvm.internal.impl.descriptors.goto__2

/**
 * 以新的参数类型复制旧的值参数描述
 */
fun copyValueParameters(
        newValueParameterTypes: Collection<KotlinType>,
        oldValueParameters: Collection<goto__2>,
        newOwner: do__2
): List<goto__2> {
    // zip stops at the shorter collection, so a size mismatch would drop parameters silently; this
    // assert only fires when JVM assertions are enabled.
    assert(newValueParameterTypes.size == oldValueParameters.size)
    // Each new descriptor copies the old name, annotations and flags. When the old parameter's
    // volatile__3() is non-null, the element type is recomputed from the new type through the
    // owner module's builtins; otherwise it is null.
    return newValueParameterTypes.zip(oldValueParameters).map { (type, oldParameter) ->
        ValueParameterDescriptorImpl(
                newOwner, null,
                oldParameter.case__3(), oldParameter.annotations,
                oldParameter.name, type, oldParameter.n(),
                oldParameter.public__3(),
                oldParameter.J(),
                if (oldParameter.volatile__3() != null) ConstantsHolder.getModule(newOwner).getBuiltIns().getArrayElementType(type) else null,
                oldParameter.else__3()
        )
    }
}

/**
 * 沿父类链查找最近的父类，返回其对应的ClassDescriptor。
 *
 * @param classMember 对应Class用于查找
 */
fun findNearestClass(classMember: ClassMember): ClassDescriptor? {
    var classDescriptor: ClassMember? = null
    // Supertypes are tried in declaration order, and only the first one whose descriptor is a
    // CLASS kind or special is used.
    for (supertype in classMember.getDefaultType().typeConstructor.getSupertypes()) {
        if (SupertypeRef.isError(supertype)) continue

        val descriptor = supertype.typeConstructor.declarationDescriptor
        if (TypeUtils.isKindOf(descriptor, ClassKind.CLASS) || TypeUtils.isSpecial(descriptor)) {
            classDescriptor = descriptor as ClassMember
            break
        }
    }
    if (classDescriptor == null) {
        return null
    }
    // If that supertype's scope is not a ClassDescriptor, the search continues from it. It returns
    // null once a level has no usable class supertype.
    return classDescriptor.getScope() as? ClassDescriptor ?: findNearestClass(classDescriptor)
}
