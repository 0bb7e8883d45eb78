/*
 * Holds one shared Symbol named UNINITIALIZED for use as a marker value.
 */
package coroutine;

import kotlinx.coroutines.internal.Symbol;

import kotlin.jvm.JvmField;

public final class UninitializedHolder {

    @JvmField
    public static final Symbol uninitialized = new Symbol("UNINITIALIZED");
}
