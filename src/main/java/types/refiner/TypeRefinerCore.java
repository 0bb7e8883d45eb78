/*
 * Extends EqualityChecks with accessors for a TypeSubstitution and an OverridingUtil; its Holder
 * keeps the singleton Holder and the shared StubEqualityChecks.
 */
package types.refiner;

import kotlin.reflect.jvm.internal.impl.resolve.OverridingUtil;

public interface TypeRefinerCore extends EqualityChecks {

    final class Holder {
        public static final Holder INSTANCE = new Holder();

        public static final StubEqualityChecks STUB = new StubEqualityChecks();
    }

    public static final Holder holder = Holder.INSTANCE;

    public TypeSubstitution getContext();

    public OverridingUtil getOverridingUtil();

}
