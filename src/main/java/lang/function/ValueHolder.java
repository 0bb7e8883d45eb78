/*
 * Supplies a value of type T through getValue.
 */
package lang.function;

public interface ValueHolder<T> {
    T getValue();
}
