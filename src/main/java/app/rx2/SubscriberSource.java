package app.rx2;

import org.reactivestreams.Publisher;
import org.reactivestreams.Subscriber;

/**
 * Narrows the inherited subscribe to an untyped Subscriber parameter.
 */
public interface SubscriberSource<T> extends Publisher<T> {
    @Override
    void subscribe(final Subscriber subscriber);
}
