/*
 * Equality and hashing for type descriptors based on their classifier key. hashCode uses
 * TypeUtils.hashKey when the key is cacheable, meaning neither an error nor local, and otherwise
 * uses the identity hash; either way it stores the result in cachedHashCode. equals needs matching
 * hashes, equal parameter counts and cacheable keys on both sides, and then passes the other key
 * to the subclass's matchesKey.
 */
package types.model;

import app.descriptor.ClassifierDescriptor;
import app.errors.TypeChecks;
import app.util.TypeUtils;

public abstract class TypeKeyed implements TypeDescriptor {
    public int cachedHashCode;

    public abstract boolean matchesKey(final ClassifierDescriptor other);

    public final boolean isCacheable(final ClassifierDescriptor key) {
        return !TypeChecks.isError(key) && !TypeUtils.isLocal(key);
    }

    @Override
    public final boolean equals(final Object o) {
        if (this == o) {
            return true;
        }
        if (!(o instanceof TypeDescriptor)) {
            return false;
        }
        // The hash comparison runs first as a cheap filter. Because non-cacheable keys use the
        // identity hash, distinct objects with such keys usually fail here.
        if (o.hashCode() != this.hashCode()) {
            return false;
        }
        final TypeDescriptor that = (TypeDescriptor) o;
        if (that.getParameters().size() != this.getParameters().size()) {
            return false;
        }
        final ClassifierDescriptor thisKey = this.getKey();
        final ClassifierDescriptor thatKey = that.getKey();
        if (thatKey == null) {
            return false;
        }
        // Descriptors with an error or local key are never equal unless they are the same object,
        // which the first check handles.
        if (!this.isCacheable(thisKey) || !this.isCacheable(thatKey)) {
            return false;
        }
        return this.matchesKey(thatKey);
    }

    @Override
    public final int hashCode() {
        final int cached = this.cachedHashCode;
        // Zero marks the hash as not yet computed, so a real hash of 0 is simply recomputed on
        // each call.
        if (cached != 0) {
            return cached;
        }

        final ClassifierDescriptor key = this.getKey();
        final int hash;
        if (this.isCacheable(key)) {
            hash = TypeUtils.hashKey(key).hashCode();
        } else {
            // The identity hash keeps each non-cacheable descriptor distinct from all others.
            hash = System.identityHashCode(this);
        }

        this.cachedHashCode = hash;
        return hash;
    }

    @Override
    public abstract ClassifierDescriptor getKey();
}
