/*
 * Combines an int with a seed and a multiplier, so value 3, seed 1 and multiplier 31 give 124.
 * Overflow wraps.
 */
package util.hash;

public final class HashUtil {
    public static int hashCombine(
            int value,
            int seed,
            int multiplier
    ) {
        return (Integer.hashCode(value) + seed) * multiplier;
    }
}
