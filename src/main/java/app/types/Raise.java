/*
 * Marker subtype of Element that adds no members of its own.
 */
package app.types;

public interface Raise extends Element {
}
