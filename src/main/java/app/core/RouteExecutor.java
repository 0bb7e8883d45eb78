/*
 * Creates an unbounded cached thread pool on construction and exposes it through the executor
 * field, with threads from DaemonThreadFactory.
 */
package app.core;

import java.util.ArrayDeque;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.SynchronousQueue;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

public final class RouteExecutor {
    public ExecutorService executor;

    public RouteExecutor() {
        ExecutorService executor;
        synchronized (this) {
            if (this.executor == null) {
                // A core size of 0 with a SynchronousQueue hands each task straight to an idle
                // thread or to a new one, with no limit on the count, and idle threads exit after
                // 60 seconds.
                this.executor = new ThreadPoolExecutor(0, Integer.MAX_VALUE, 60L, TimeUnit.SECONDS,
                        new SynchronousQueue<>(), new DaemonThreadFactory());
            }
            executor = this.executor;
        }
        this.executor = executor;
        new ArrayDeque<>();
        new ArrayDeque<>();
    }
}
