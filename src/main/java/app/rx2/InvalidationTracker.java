/*
 * Observer callbacks for subscription, items, errors and completion, which StateFlow.subscribe
 * passes on to subscribeActual.
 */
package app.rx2;

import app.disposable.Disposable;

public interface InvalidationTracker<T> {
    void onError(final Throwable param1);

    void onNext(final T param1);

    void onSubscribe(final Disposable param1);

    void onComplete();
}
