/*
 * Builds an executor that adds a thread whenever no idle one can take a task, and lets threads
 * idle out.
 */
package app.core;

import java.util.ArrayDeque;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.SynchronousQueue;
import java.util.concurrent.ThreadFactory;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

public final class ThreadPool {
    public ExecutorService executor;

    public ThreadPool() {
        ExecutorService executor;
        // The executor is created once under the instance lock, then copied out of the block.
        synchronized (this) {
            if (this.executor == null) {
                ThreadFactory threadFactory = new NamedThreadFactory();
                // Zero core threads plus a SynchronousQueue hands each task straight to an idle
                // thread or a new one, up to Integer.MAX_VALUE; three simultaneous tasks with none
                // idle start three threads, and each exits after 60 seconds idle.
                this.executor = new ThreadPoolExecutor(0, Integer.MAX_VALUE,
                        60L, TimeUnit.SECONDS,
                        new SynchronousQueue<>(),
                        threadFactory);
            }
            executor = this.executor;
        }
        this.executor = executor;
        new ArrayDeque<>();
        new ArrayDeque<>();
    }
}
