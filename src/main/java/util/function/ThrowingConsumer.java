/*
 * Consumer of one value whose accept may throw checked exceptions.
 */
package util.function;

public interface ThrowingConsumer<T> {
    public abstract void accept(T value) throws Exception;
}
