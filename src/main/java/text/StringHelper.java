/*
 * Static helpers for hashing and concatenation.
 */
package text;

public final class StringHelper {

	/**
	 * A null seed throws NullPointerException, and overflow wraps. For example, ("a", 3, 31) gives
	 * (97+3)*31 = 3100.
	 */
	public static int hashCombine(String seed, int hash, int multiplier) {
		return (seed.hashCode() + hash) * multiplier;
	}

	public static StringBuilder joinParts(String left, int right, String suffix) {
		return (new StringBuilder()).append(left).append(right).append(suffix);
	}
}
