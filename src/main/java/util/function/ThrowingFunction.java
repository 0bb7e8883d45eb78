/*
 * Function from T to R whose apply may throw checked exceptions.
 */
package util.function;

public interface ThrowingFunction<T, R> {
    public abstract R apply(T value) throws Exception;
}
