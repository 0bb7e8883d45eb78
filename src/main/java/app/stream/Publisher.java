/*
 * Source that accepts a subscriber for items of type T.
 */
package app.stream;

public interface Publisher<T> {
    void subscribe(Subscriber<? super T> subscriber);
}
