/*
 * An empty interface; implementing it adds no methods or behaviour.
 */
package app.empty;

public interface Placeholder {
}
