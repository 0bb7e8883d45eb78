/*
 * Two-argument equality contracts, with DEFAULT set to the shared StubEqualityChecks held by
 * TypeRefinerCore.Holder; createDefault first requires the holder to be non-null.
 */
package types.refiner;

import java.util.Objects;

import types.model.m_2;
import types.model.private__2;

public interface EqualityChecks {

    public static final StubEqualityChecks DEFAULT = EqualityChecks.createDefault();

    boolean areEqual(private__2 first, private__2 second);

    interface EqualityChecker {
        boolean check(m_2 first, m_2 second);
    }

    static StubEqualityChecks createDefault() {
        Objects.requireNonNull(TypeRefinerCore.holder);
        return TypeRefinerCore.Holder.STUB;
    }

}
