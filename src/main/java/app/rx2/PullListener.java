/*
 * Source that a ClientPuller subscribes to; SourceBase implements it.
 */
package app.rx2;

public interface PullListener<T> {
    void subscribe(final ClientPuller<? super T> puller);
}
