/*
 * Action without arguments whose run may throw checked exceptions.
 */
package util.function;

public interface ThrowingRunnable {
    public abstract void run() throws Exception;
}
