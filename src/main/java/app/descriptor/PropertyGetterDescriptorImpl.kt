/*
 * Describes an overridden property's accessor through an existing getter method, with an optional
 * setter. Visibility and the values of catch__3() and else__3() come from the getter, and the name
 * comes from the overridden property. The constructor passes setter != null to the parent as a
 * flag.
 */
package app.descriptor

import app.meta.TypeSource
import app.declarations.ClassMember
import app.declarations.PropertyDescriptor
import kotlin.reflect.jvm.internal.impl.descriptors.CallableMemberDescriptor
import kotlin.reflect.jvm.internal.impl.descriptors.else__2

/**
 * 由getter/setter方法构成的被覆盖属性的描述符
 */
class PropertyGetterDescriptorImpl(
        ownerDescriptor: ClassMember,
        getterMethod: else__2,
        setter: else__2?,
        overriddenProperty: PropertyDescriptor
) : PropertyAccessorDescriptorImpl(
        ownerDescriptor,
        TypeSource.EMPTY,
        getterMethod.catch__3(),
        getterMethod.visibility,
        setter != null,
        overriddenProperty.name,
        getterMethod.else__3(),
        null, CallableMemberDescriptor.Kind.DECLARATION, false, null
) {
    /**
     * Keeps the constructor arguments so that callers can reach the backing methods and the
     * overridden property after construction.
     */
    val getterMethod: else__2 = getterMethod
    val setterMethod: else__2? = setter
    val overriddenProperty: PropertyDescriptor = overriddenProperty
}
