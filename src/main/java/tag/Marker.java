/*
 * Empty marker interface with no members.
 */
package tag;

public interface Marker {
}
