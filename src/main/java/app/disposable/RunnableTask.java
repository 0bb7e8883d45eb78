/*
 * Disposable holding a ThrowingRunnable that runs once, on the first dispose.
 */
package app.disposable;

import io.reactivex.internal.util.ExceptionHelper;
import util.function.ThrowingRunnable;

public final class RunnableTask extends AbstractDisposable {
    @Override
    public final void consume(Object value) {
        ThrowingRunnable throwingRunnable =
                (ThrowingRunnable)value;
        try {
            throwingRunnable.run();
            return;
        } catch (Throwable throwable) {
            // Any failure from the task, checked or not, leaves dispose through
            // ExceptionHelper.wrapOrThrow.
            throw ExceptionHelper.wrapOrThrow(throwable);
        }
    }

    public RunnableTask(ThrowingRunnable throwingRunnable) {
        super(throwingRunnable);
    }
}
