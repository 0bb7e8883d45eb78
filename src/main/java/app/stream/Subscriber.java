/*
 * Receives callbacks for a subscription, each item, completion and errors.
 */
package app.stream;

public interface Subscriber<T> {
    void onError(Throwable t);

    void onComplete();

    void onNext(T t);

    void onSubscribe(Subscription subscription);
}
