/*
 * Disposable that runs a Runnable on the first dispose; later calls do nothing because the
 * reference is cleared atomically before the Runnable runs.
 */
package app.rx;

public final class RunnableDisposable extends DisposableReference<Runnable> {
    public RunnableDisposable(Runnable runnable) {
        super(runnable);
    }

    @Override
    public final void onDispose(Runnable runnable) {
        runnable.run();
    }

    @Override
    public String toString() {
        return "RunnableDisposable("
                + "disposed=" + isDisposed()
                + ", " + get()
                + ")";
    }
}
