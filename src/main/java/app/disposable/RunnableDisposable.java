/*
 * Disposable holding a Runnable that runs on the first dispose only.
 */
package app.disposable;

public final class RunnableDisposable extends AbstractDisposable {
    @Override
    public final void consume(Object value) {
        ((Runnable)value).run();
    }

    @Override
    public final String toString() {
        // Shows the held runnable until disposal, after which get() returns null.
        String s = "RunnableDisposable(disposed=" + this.isDisposed() + ", " + this.get() + ")";
        return s;
    }

    public RunnableDisposable(Runnable runnable) {
        super(runnable);
    }
}
