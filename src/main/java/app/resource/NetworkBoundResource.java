package app.resource;

import java.util.concurrent.Executor;
import java.util.concurrent.atomic.AtomicBoolean;

/**
 * Recomputes a value on the disk executor whenever it is marked pending and posts it to the backing live data.
 */
public abstract class NetworkBoundResource<T> {

    public abstract T fetch();

    public final ComputeRefreshTask liveData;
    public final Executor executor;

    /**
     * Starts true so the first run computes a value without an explicit request.
     */
    public final AtomicBoolean pending = new AtomicBoolean(true);
    public final AtomicBoolean running = new AtomicBoolean(false);

    public NetworkBoundResource() {
        this.executor = AppExecutors.getInstance().diskIO;
        this.liveData = new ComputeRefreshTask(this);
    }

    public final Runnable runner = () -> {
        boolean valueChanged;
        do {
            valueChanged = false;
            // Only one thread computes at a time; a caller that loses this race skips the
            // computation.
            if (running.compareAndSet(false, true)) {
                try {
                    T result = null;

                    // Repeated requests are drained here, and only the last result is posted.
                    while (pending.compareAndSet(true, false)) {
                        result = fetch();
                        valueChanged = true;
                    }

                    if (valueChanged) {
                        NetworkBoundResource.this.liveData.postValue(result);
                    }
                } finally {
                    running.set(false);
                }
            }
            // Loop again only if a value was computed and another refresh was requested meanwhile.
        } while (valueChanged && pending.get());
    };

}
