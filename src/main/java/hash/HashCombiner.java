/*
 * Returns (text.hashCode() + seed) * multiplier, wrapping on int overflow.
 */
package hash;

public final class HashCombiner {
    public static int combineHash(String text, int seed, int multiplier) {
        return (text.hashCode() + seed) * multiplier;
    }
}
