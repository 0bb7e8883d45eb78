package app.rx2;

import streams.StreamSource;
import streams.StreamSubscriber;

/**
 * Narrows the inherited subscribe to an untyped StreamSubscriber parameter.
 */
public interface SubscriberSource<T> extends StreamSource<T> {
    @Override
    void subscribe(final StreamSubscriber subscriber);
}
