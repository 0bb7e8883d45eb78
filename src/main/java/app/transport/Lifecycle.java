/*
 * Start, flush and activity-check operations for a component.
 */
package app.transport;

public interface Lifecycle {
    void flush();

    boolean isActive();

    void start();
}
