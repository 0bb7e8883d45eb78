/*
 * Finishes poll setup by registering the manager with its executor, and also the static
 * PollTaskManager.pollTask when that is non-null. It then marks the executor initialised and
 * resumes polling if a start was requested before initialisation.
 */
package app.poll;

import java.util.Objects;

import app.limit.Logger2;

public final class PollInitRunnable implements Runnable {
    public final PollTaskManager manager;

    public PollInitRunnable(final PollTaskManager manager) {
        this.manager = manager;
    }

    @Override
    public final void run() {
        PollTaskManager manager = this.manager;
        PollTaskExecutor instance = manager.executor;
        Objects.requireNonNull(instance);
        // The tasks list is guarded by its own monitor, the same lock onPollPaused takes when it
        // copies the list.
        synchronized(instance.tasks) {
            instance.tasks.add(manager);
        }

        instance = manager.executor;
        PollTaskExecutor.PollTask task = PollTaskManager.pollTask;
        Objects.requireNonNull(instance);
        if (task != null) {
            synchronized(instance.tasks) {
                instance.tasks.add(task);
            }
        }

        instance = manager.executor;
        // This must come after both adds so that a resumed poll sees every registered task.
        // startPoll calls made before this point only set pollRequested.
        instance.inited.set(true);
        Logger2.debug("PollTaskExecutor", "markInited poll is inited");
        if (instance.pollRequested.get()) {
            Logger2.debug("PollTaskExecutor", "markInited poll resume polling");
            instance.startPoll();
        }
    }
}
