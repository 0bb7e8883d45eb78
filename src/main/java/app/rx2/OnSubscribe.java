/*
 * Source logic that pushes values into an Emitter and may throw any exception.
 */
package app.rx2;

public interface OnSubscribe<T> {
    void subscribe(final Emitter<T> param1) throws Exception;
}
