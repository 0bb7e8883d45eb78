/*
 * Generic supplier whose get returns a plain Object, whatever T is bound to.
 */
package app.data.callback;

public interface Supplier<T> {
    Object get();
}
