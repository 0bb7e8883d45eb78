/*
 * Marker subtype of Term, and so an Expression, declaring no members.
 */
package app.types;

public interface Reference extends Term {
}
