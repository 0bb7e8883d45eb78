package route.prinodor;

import java.util.concurrent.ThreadFactory;

/**
 * All threads share the name "Prinodor Route" and are non-daemon.
 */
public final class PrinodorThreadFactory implements ThreadFactory {

    public final String threadName = "Prinodor Route";
    public final Boolean daemon = Boolean.FALSE;

    @Override
    public final Thread newThread(Runnable runnable) {
        Thread thread = new Thread(runnable, threadName);
        thread.setDaemon(daemon);
        return thread;
    }
}
