/*
 * Defines a single source method returning an untyped value.
 */
package app.flow;

public interface Provider<T> {
    Object get();
}
