/*
 * Observer callbacks for subscription, items and errors, with no completion signal.
 */
package app.rx2;

import app.disposable.Disposable;

public interface InvalidationClient<T> {
    void onError(final Throwable param1);

    void onSubscribe(final Disposable param1);

    void onNext(final T param1);
}
