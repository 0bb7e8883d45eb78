/*
 * ThreadFactory whose threads are all named Prinodor Route and are set to non-daemon, because the
 * daemon field is fixed to false.
 */
package app.core;

import java.util.concurrent.ThreadFactory;

/**
 * 线程生产工厂
 */
public final class DaemonThreadFactory implements ThreadFactory {
    public final String threadName;
    public final Boolean daemon;

    public DaemonThreadFactory() {
        this.threadName = "Prinodor Route";
        this.daemon = Boolean.FALSE;
    }

    @Override
    public final Thread newThread(Runnable runnable) {
        String threadName = this.threadName;
        Boolean daemon = this.daemon;
        Thread thread = new Thread(runnable, threadName);
        // This forces false instead of letting each thread inherit the daemon status of the thread
        // that created it.
        thread.setDaemon(daemon.booleanValue());
        return thread;
    }
}
