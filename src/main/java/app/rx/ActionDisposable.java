package app.rx;

import app.collect.Exceptions;
import app.task.TaskRunnable;

public final class ActionDisposable extends DisposableReference<TaskRunnable> {
    public ActionDisposable(TaskRunnable reference) {
        super(reference);
    }

    @Override
    public final void onDispose(TaskRunnable action) {
        try {
            action.run();
        } catch (Throwable t) {
            throw Exceptions.wrap(t);
        }
    }
}
