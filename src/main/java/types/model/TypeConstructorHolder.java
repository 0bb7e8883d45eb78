/*
 * Contract giving access to a raw KotlinType and a TypeConstructor.
 */
package types.model;

import kotlin.reflect.jvm.internal.impl.types.KotlinType;
import kotlin.reflect.jvm.internal.impl.types.TypeConstructor;

public interface TypeConstructorHolder {
    KotlinType getRawType();

    TypeConstructor getConstructor();
}
