/*
 * Runs fetchData on the shared disk executor when its notifier becomes active, then posts the
 * result through that notifier. The pending flag marks work to do and starts true, so the first
 * activation loads, while the running flag lets only one thread fetch at a time.
 */
package app.resource;

import java.util.concurrent.Executor;
import java.util.concurrent.atomic.AtomicBoolean;

public abstract class ThrottledRunner<T> {
    public final Executor executor;
    public final AtomicBoolean pending;
    public final ExecutorTask notifier;
    public final Runnable runner;
    public final AtomicBoolean running;

    public abstract T fetchData();

    public ThrottledRunner() {
        Executor executor2 = AppExecutors.getInstance().diskIO;
        this.pending = new AtomicBoolean(true);
        this.running = new AtomicBoolean(false);
        this.runner = new Runnable() {
            // Recompute while invalidated, then publish the last result
            public final void run() {
                boolean doRead;
                do {
                    doRead = false;
                    // If another thread holds the running flag, this pass does nothing and leaves
                    // pending for that thread.
                    if (ThrottledRunner.this.running.compareAndSet(false, true)) {
                        T t = null;
                        try {
                            while (ThrottledRunner.this.pending.compareAndSet(true, false)) {
                                t = ThrottledRunner.this.fetchData();
                                doRead = true;
                            }
                            if (doRead) {
                                ThrottledRunner.this.notifier.postValue(t);
                            }
                        } finally {
                            ThrottledRunner.this.running.set(false);
                        }
                    }
                } while (doRead && ThrottledRunner.this.pending.get());
            }
        };
        this.executor = executor2;
        this.notifier = new ExecutorTask(this);
    }
}
