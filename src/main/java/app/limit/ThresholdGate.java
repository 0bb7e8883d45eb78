/*
 * Runs a callback once a count reaches a threshold, taken from limit when set, otherwise from the
 * shared static defaultLimit.
 */
package app.limit;

import kotlin.jvm.functions.Function0;

import lang.function.UnitValue;

public final class ThresholdGate {
    public final Integer limit = null;
    public static int defaultLimit = 1;

    public final void runIfReached(int count, Function0<UnitValue> block) {
        int effective = limit != null ? limit : defaultLimit;
        // With limit null and defaultLimit 1, a count of 0 skips the block and a count of 1 runs
        // it.
        if (effective <= count) {
            block.invoke();
        }
    }
    
}
