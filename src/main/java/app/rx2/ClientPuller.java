/*
 * Observer callbacks for subscription, items, completion and errors, which PullListener.subscribe
 * receives.
 */
package app.rx2;

import app.disposable.Disposable;

public interface ClientPuller<T> {
    void onComplete();

    void onError(final Throwable param1);

    void onSubscribe(final Disposable param1);

    void onNext(final T param1);
}
