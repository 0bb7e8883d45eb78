package app.settings2;

import android.os.Handler;
import android.os.HandlerThread;
import android.os.SystemClock;
import android.util.SparseArray;

/**
 * Delayed work of the statistics client, on its own handler thread. Until that thread's handler
 * exists, a task waits in pendingTasks under its code and is posted, FLUSH_DELAY after it was
 * parked, once the handler is there. Callers hold the monitor of this object.
 */
public final class DelayedTasks {
    public static final int FLUSH_WHAT = 1;
    public static final long FLUSH_DELAY = 300000L;

    public Handler handler;
    public final SparseArray<PendingTask> pendingTasks = new SparseArray<>();

    private DelayedTasks() {
        new HandlerThread("OplusTrack-delay") {
            @Override
            protected void onLooperPrepared() {
                synchronized (DelayedTasks.this) {
                    handler = new Handler(getLooper());
                    for (int i = 0; i < pendingTasks.size(); i++) {
                        PendingTask pending = pendingTasks.valueAt(i);
                        handler.postAtTime(pending.task, pending.parkedAt + FLUSH_DELAY);
                    }
                    pendingTasks.clear();
                }
            }
        }.start();
    }

    public static final class Holder {
        public static final DelayedTasks INSTANCE = new DelayedTasks();
    }

    public static final class PendingTask {
        public final Runnable task;
        public final long parkedAt = SystemClock.uptimeMillis();

        public PendingTask(Runnable task) {
            this.task = task;
        }
    }
}
