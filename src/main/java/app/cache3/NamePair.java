/*
 * Mutable holder pairing a name string with a value string.
 */
package app.cache3;

public final class NamePair {
    public String name;
    public String value;
}
