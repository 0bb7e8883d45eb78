/*
 * Disposable that runs an Action when disposed; any failure from the action is rethrown unchecked
 * through ExceptionHelper.wrapOrThrow.
 */
package app.rx;

import io.reactivex.functions.Action;
import io.reactivex.internal.util.ExceptionHelper;

public final class ActionDisposable extends DisposableReference<Action> {
    public ActionDisposable(Action reference) {
        super(reference);
    }

    @Override
    public final void onDispose(Action action) {
        try {
            action.run();
        } catch (Throwable t) {
            throw ExceptionHelper.wrapOrThrow(t);
        }
    }
}
