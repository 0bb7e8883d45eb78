/*
 * Contract for a type argument: its KotlinType, its variance, a star-projection flag, and
 * substitution that returns a TypeArgument.
 */
package types.model;

import app.types.Symbol;
import kotlin.reflect.jvm.internal.impl.types.KotlinType;
import kotlin.reflect.jvm.internal.impl.types.TypeSubstitution;
import kotlin.reflect.jvm.internal.impl.types.Variance;

public interface TypeArgument extends Symbol {
    public abstract KotlinType getType();

    public abstract Variance getVariance();

    public abstract boolean isStarProjection();

    public abstract TypeArgument substitute(TypeSubstitution substitution);
}
