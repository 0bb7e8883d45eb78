package prinodor.route;

import java.util.concurrent.ThreadFactory;

/**
 * Every thread is named "Prinodor Route" and is non-daemon, so a running thread keeps the JVM alive.
 */
public final class PrinodorThreadFactory implements ThreadFactory {
    public final String threadName = "Prinodor Route";
    public final Boolean daemon = false;

    @Override
    public final Thread newThread(Runnable runnable) {
        String str = this.threadName;
        Boolean bool = this.daemon;
        Thread thread = new Thread(runnable, str);
        thread.setDaemon(bool);

        return thread;
    }
}
