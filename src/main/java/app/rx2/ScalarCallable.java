package app.rx2;

/**
 * Generic marker interface that declares no methods.
 */
public interface ScalarCallable<T> {
}
