/*
 * Creates threads that all share one fixed name and run as non-daemon threads; ThreadPool passes
 * it to its executor.
 */
package app.core;

import java.util.concurrent.ThreadFactory;

public final class NamedThreadFactory implements ThreadFactory {
    public final String name;
    public final Boolean daemon;

    @Override
    public final Thread newThread(Runnable r) {
        Thread thread = new Thread(r, this.name);
        // Non-daemon, so a running thread keeps the JVM from exiting.
        thread.setDaemon(this.daemon);
        return thread;
    }

    public NamedThreadFactory() {
        this.name = "Prinodor Route";
        this.daemon = false;
    }
}
