/*
 * Adapts a plain Runnable to NamedRunnable: name and params go to the superclass, and execute runs
 * the wrapped task.
 */
package app.threading;

public final class RunnableTask extends NamedRunnable {

    public final Runnable runnable;

    public RunnableTask(Runnable runnable, String name, Object... params) {
        super(name, params);
        this.runnable = runnable;
    }

    @Override
    public final void execute() {
        runnable.run();
    }
}
