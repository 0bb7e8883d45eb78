/*
 * Holds one int constant whose value is zero.
 */
package signature;

public final class Flags {
    public static final int DEFAULT_VALUE = 0;
}
