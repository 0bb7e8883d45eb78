package app.rx;

import java.util.concurrent.atomic.AtomicReference;

/**
 * A null reference marks disposed. getAndSet makes onDispose run at most once, even with
 * concurrent dispose calls. A null passed to the constructor starts out disposed.
 */
public abstract class DisposableReference<T> extends AtomicReference<T> implements Disposable {
    public DisposableReference(T reference) {
        super(reference);
    }

    public abstract void onDispose(T reference);

    @Override
    public final void dispose() {
        if (get() == null) return;

        T reference = getAndSet(null);
        if (reference != null) {
            onDispose(reference);
        }
    }

    /**
     * Checks if the underlying container has been disposed.
     *
     * @return true if this container is disposed
     */
    public final boolean isDisposed() {
        return get() == null;
    }

}
