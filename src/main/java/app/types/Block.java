/*
 * Marker subtype of Element that declares no members of its own.
 */
package app.types;

public interface Block extends Element {

}
