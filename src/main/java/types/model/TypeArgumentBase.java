/*
 * Value semantics for TypeArgument implementations, built only from getType, getVariance and
 * isStarProjection. Subclasses supply those three methods and inherit equals, hashCode and
 * toString, which are final here. Every method calls getType or getVariance, so both must return
 * non-null for these methods to work.
 */
package types.model;

import kotlin.reflect.jvm.internal.impl.types.Variance;
import kotlin.reflect.jvm.internal.impl.types.TypeUtils;

public abstract class TypeArgumentBase implements TypeArgument {
    @Override
    public final boolean equals(final Object o) {
        if (this == o) {
            return true;
        }
        // Any TypeArgument is accepted, not just this class, so different implementations with the
        // same three properties compare equal.
        if (!(o instanceof TypeArgument)) {
            return false;
        }
        final TypeArgument other = (TypeArgument) o;
        if (this.isStarProjection() != other.isStarProjection()) {
            return false;
        }
        if (this.getVariance() != other.getVariance()) {
            return false;
        }
        if (!this.getType().equals(other.getType())) {
            return false;
        }
        return true;
    }

    @Override
    public final int hashCode() {
        // The result starts from the variance hash. A nullable type adds 19 whatever the type is.
        // Otherwise a star projection adds 17 and any other argument adds the type's own hash,
        // each after multiplying by 31.
        int result = this.getVariance().hashCode();
        if (TypeUtils.isNullableType(this.getType())) {
            return result * 31 + 19;
        }
        return result * 31 + (this.isStarProjection() ? 17 : this.getType().hashCode());
    }

    @Override
    public final String toString() {
        // A star projection prints as * whatever its variance. An invariant argument prints only
        // its type, and any other prints the variance, a space, then the type.
        if (this.isStarProjection()) {
            return "*";
        }
        if (this.getVariance() == Variance.INVARIANT) {
            return this.getType().toString();
        }
        return this.getVariance() + " " + this.getType();
    }
}
