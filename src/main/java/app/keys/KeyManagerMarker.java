/*
 * Declares no members; implementing it adds only the type itself.
 */
package app.keys;

public interface KeyManagerMarker {}
