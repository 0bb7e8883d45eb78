/*
 * Handler that receives the Throwable a channel was closed with and returns a boolean.
 */
package channels;

public interface CauseHandler<E> {
    boolean onClosed(Throwable cause);
}
