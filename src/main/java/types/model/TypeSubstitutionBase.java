/*
 * Self-typed base: each subclass substitutes and intersects with instances of its own type and
 * reports its variant class.
 */
package types.model;

import kotlin.reflect.KClass;

public abstract class TypeSubstitutionBase<T extends TypeSubstitutionBase<T>> {
    public abstract KClass<? extends T> getVariants();

    public abstract T substitute(T other);

    public abstract T intersect(T other);
}
