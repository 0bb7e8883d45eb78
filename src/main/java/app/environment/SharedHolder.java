/*
 * Holds one eagerly created ListenerDispatcher in a static final field.
 */
package app.environment;

public final class SharedHolder {
    public static final ListenerDispatcher instance = new ListenerDispatcher();
}
