package app.channel2;

/**
 * Closable sending side. close returns a boolean outcome.
 */
public interface Handler2<E> {

    /**
     * Closes with the given cause.
     */
    boolean close(Throwable cause);
}
