/*
 * Joins the provider and consumer roles and adds a reset operation.
 */
package app.flow;

public interface Channel<T> extends Provider, Consumer {
    void reset();
}
