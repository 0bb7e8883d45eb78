/*
 * Contract for a resource that can be released and asked whether it has been.
 */
package app.disposable;

public interface Disposable {
    public boolean isDisposed();

    void dispose();
}
