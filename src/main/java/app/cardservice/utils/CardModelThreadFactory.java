/*
 * Singleton ThreadFactory that gives every new thread the fixed name card_model_thread.
 */
package app.cardservice.utils;

import java.util.concurrent.ThreadFactory;

/**
 * 卡模块线程工厂
 */
public final class CardModelThreadFactory implements ThreadFactory {
    public static final CardModelThreadFactory INSTANCE = new CardModelThreadFactory();

    @Override
    public final Thread newThread(Runnable runnable) {
        ExecutorProvider factory = ExecutorProvider.INSTANCE;
        // Daemon status and priority are inherited from whichever thread calls newThread.
        return new Thread(runnable, "card_model_thread");
    }
}
