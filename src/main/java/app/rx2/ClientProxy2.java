/*
 * Single-method callback that accepts one value of type T.
 */
package app.rx2;

public interface ClientProxy2<T> {
    void accept(final T param1);
}
