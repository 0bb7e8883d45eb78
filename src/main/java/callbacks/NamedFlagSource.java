/*
 * Contract for a named source that takes a boolean through toggle and returns a boolean.
 */
package callbacks;

public interface NamedFlagSource {
	String getName();
	boolean toggle(boolean value);
}
