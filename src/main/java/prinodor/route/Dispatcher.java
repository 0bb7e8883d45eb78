/*
 * Tracks asynchronous calls in a queued deque and a running deque and runs them on a thread pool
 * whose threads come from PrinodorThreadFactory. When a call reports back through finished, it
 * leaves the running set and is re-queued if it did not complete. Queued calls are then promoted
 * while fewer than 64 are running. finished locks the dispatcher itself around each change to the
 * deques.
 */
package prinodor.route;

import app.call.RealCall;

import java.util.ArrayDeque;
import java.util.Iterator;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.SynchronousQueue;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

public final class Dispatcher {
    public ExecutorService executorService;
    public ArrayDeque<RealCall.AsyncCall> queuedCalls;
    public ArrayDeque<RealCall.AsyncCall> runningCalls;

    public Dispatcher() {
        synchronized (this) {
            if (executorService == null) {
                // Core size zero, no thread limit and a SynchronousQueue hand-off mean each
                // submitted call starts at once on an idle or new thread, and threads idle for 60
                // seconds end; the pool never queues work, so the 64-call cap comes from finished.
                executorService = new ThreadPoolExecutor(0, Integer.MAX_VALUE, 60L, TimeUnit.SECONDS, new SynchronousQueue(), new PrinodorThreadFactory());
            }
        }

        this.queuedCalls = new ArrayDeque<>();
        this.runningCalls = new ArrayDeque<>();
    }

    /**
     * With 10 running and nothing queued, a call ending with completed=false drops the count to 9,
     * goes to the tail of queuedCalls, and is promoted again by the block below in this same
     * invocation, bringing the count back to 10.
     */
    public final void finished(RealCall.AsyncCall realCall, boolean completed) {
        synchronized (this) {
            this.runningCalls.remove(realCall);
            if (!completed) {
                this.queuedCalls.add(realCall);
            }
        }
        synchronized (this) {
            // start queued calls while fewer than 64 are running
            if (this.runningCalls.size() < 64 && !this.queuedCalls.isEmpty()) {
                final Iterator<RealCall.AsyncCall> it = this.queuedCalls.iterator();
                while (it.hasNext()) {
                    final RealCall.AsyncCall next = it.next();
                    // The call is recorded as running before it is handed to the pool, so the size
                    // check below already counts it.
                    this.runningCalls.add(next);
                    this.executorService.execute(next);
                    this.queuedCalls.remove(next);
                    // With 63 running and three queued, the first queued call brings the count to
                    // 64 here and the method returns, leaving two calls queued.
                    if (this.runningCalls.size() >= 64) {
                        return;
                    }
                }
            }
        }
    }
}
