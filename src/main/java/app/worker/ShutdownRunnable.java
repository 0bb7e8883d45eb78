/*
 * Runnable that, while holding the CacheStore's monitor, returns early unless the store is
 * initialized and not closed, then ensures initialization and, when outdated, runs preRecover and
 * resets size. An IOException from initialization sets failed; one from the outdated check or
 * preRecover sets requestedInit and replaces subject with a wrapped EmptySink.
 */
package app.worker;

import app.buffer.ErrorWrapper;
import app.buffer.EmptySink;

import java.io.IOException;

public final class ShutdownRunnable implements Runnable {
    public final CacheStore state;

    @Override
    public final void run() {
        CacheStore state = this.state;
        synchronized (state) {
            boolean closed;
            // Java monitors are reentrant, so locking the same store again inside the outer block
            // cannot deadlock.
            synchronized (state) {
                closed = state.closed;
            }
            // Both operands are plain booleans already read, so the non-short-circuit | gives the
            // same result as ||.
            if (!state.initialized | closed) {
                return; // Nothing to do
            }
            try {
                // A failure here only sets failed; execution still continues to the outdated check
                // below.
                state.ensureInitialized();
            } catch (IOException e) {
                state.failed = true;
            }
            try {
                if (state.outdated()) {
                    state.preRecover();
                    state.size = 0;
                }
            } catch (IOException e) {
                state.requestedInit = true;
                state.subject = ErrorWrapper.wrap(new EmptySink());
            }
        }
    }

    public ShutdownRunnable(CacheStore cache) {
        state = cache;
    }
}
