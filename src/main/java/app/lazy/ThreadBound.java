/*
 * Pairs a value with the thread that constructed it.
 */
package app.lazy;

public final class ThreadBound<T> {
    public final T value;
    public final Thread threadApartment;

    public ThreadBound(T value) {
        this.value = value;
        Thread currentThread = Thread.currentThread();
        this.threadApartment = currentThread;
    }
}
