package app.flow2;

import app.internal.Marker;

import kotlin.jvm.JvmField;

public final class UninitializedHolder {
    /**
     * Shared marker for a value that is not set yet, distinct from null.
     */
    @JvmField
    public static final Marker UNINITIALIZED = new Marker("UNINITIALIZED");
}
