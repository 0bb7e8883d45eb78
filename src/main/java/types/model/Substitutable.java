/*
 * Contract for mapping one KotlinType to another and reporting an error state.
 */
package types.model;

import kotlin.reflect.jvm.internal.impl.types.KotlinType;

public interface Substitutable {
    public abstract KotlinType substituteType(KotlinType type);

    public abstract boolean isError();
}
