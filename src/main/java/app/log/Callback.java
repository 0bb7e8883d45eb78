/*
 * Empty interface whose instances are passed to Call.enqueue.
 */
package app.log;

public interface Callback {
}
