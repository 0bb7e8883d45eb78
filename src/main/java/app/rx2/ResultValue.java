/*
 * Source that an InvalidationTracker subscribes to; StateFlow implements it.
 */
package app.rx2;

public interface ResultValue<T> {
    void subscribe(final InvalidationTracker<? super T> param1);
}
