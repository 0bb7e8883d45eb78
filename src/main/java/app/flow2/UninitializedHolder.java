/*
 * Holds one static Symbol instance, UNINITIALIZED, shared by every user of the class.
 */
package app.flow2;

import kotlinx.coroutines.internal.Symbol;

import kotlin.jvm.JvmField;

public final class UninitializedHolder {
    @JvmField
    public static final Symbol UNINITIALIZED = new Symbol("UNINITIALIZED");
}
