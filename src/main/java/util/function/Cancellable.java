/*
 * Cancel action that may throw checked exceptions.
 */
package util.function;

public interface Cancellable {
    public abstract void cancel() throws Exception;
}
