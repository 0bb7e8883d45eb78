/*
 * Exposes one static kotlinx coroutines Symbol sentinel labelled CONDITION_FALSE.
 */
package crypto;

import kotlinx.coroutines.internal.Symbol;

public final class Conditions {
    public static final Symbol conditionFalse = new Symbol("CONDITION_FALSE");
}
