/*
 * Task bound to a CacheStore whose execute marks that store as having sink errors, while the
 * buffer is handed to BaseTask.
 */
package app.worker;

import app.buffer.Sink2;

public final class LockedTask extends BaseTask {

    public final CacheStore owner;

    @Override
    public final void execute() {
        // Result is unused.
        Thread.holdsLock(owner);
        owner.hasSinkErrors = true;
    }

    public LockedTask(Sink2 buffer, CacheStore caller) {
        super(buffer);
        owner = caller;
    }
}
