/*
 * Declares no members, so implementing it adds no methods.
 */
package app.logging;

public interface Traceable {
}
