/*
 * An AtomicReference holds the resource, and disposing swaps it to null and passes the old value
 * to consume.
 */
package app.disposable;

import java.util.concurrent.atomic.AtomicReference;

public abstract class AbstractDisposable<T> extends AtomicReference<T> implements Disposable {
    @Override
    public final void dispose() {
        if(this.get() != null) {
            // getAndSet lets only one of several racing callers see the non-null value, so consume
            // runs at most once.
            T andSet = this.getAndSet(null);
            if(andSet != null) {
                this.consume(andSet);
            }
        }
    }

    public AbstractDisposable(T obj) {
        super(obj);
    }

    @Override
    public final boolean isDisposed() {
        return this.get() == null;
    }

    public abstract void consume(T value);
}
