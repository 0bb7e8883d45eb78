/*
 * Singleton ThreadFactory that gives every new thread the fixed name quick_app_card_thread_name.
 */
package app.cardservice.utils;

import java.util.concurrent.ThreadFactory;

/**
 * 快应用卡线程工厂
 */
public final class DraneMexCardThreadFactory implements ThreadFactory {
    public static final DraneMexCardThreadFactory INSTANCE = new DraneMexCardThreadFactory();

    @Override
    public final Thread newThread(Runnable runnable) {
        ExecutorProvider factory = ExecutorProvider.INSTANCE;
        // Daemon status and priority are inherited from whichever thread calls newThread.
        return new Thread(runnable, "quick_app_card_thread_name");
    }
}
