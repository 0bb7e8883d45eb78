/*
 * Provides one shared set of executors: a single background thread for disk work, a fixed pool of
 * three threads for network work, and a main-thread executor that posts each task to the Android
 * main looper.
 */
package app.resource;

import android.os.Handler;
import android.os.Looper;

import java.util.concurrent.Executor;
import java.util.concurrent.Executors;

public final class AppExecutors {
    public static volatile AppExecutors instance = null;
    public final Executor diskIO;
    public final Executor mainThread;
    public final Executor networkIO;

    public static final class MainThreadExecutor implements Executor {
        public Handler handler;

        public MainThreadExecutor() {
            this.handler = new Handler(Looper.getMainLooper());
        }

        @Override
        public final void execute(Runnable runnable) {
            this.handler.post(runnable);
        }
    }

    public AppExecutors() {
        this.diskIO = Executors.newSingleThreadExecutor();
        this.networkIO = Executors.newFixedThreadPool(3);
        this.mainThread = new MainThreadExecutor();
    }

    /**
     * Double-checked locking: the volatile field lets the unsynchronized first check see only a
     * fully built instance, and the lock ensures just one instance is created.
     */
    public static AppExecutors getInstance() {
        if (instance == null) {
            synchronized (AppExecutors.class) {
                if (instance == null) {
                    instance = new AppExecutors();
                }
            }
        }
        return instance;
    }
}
