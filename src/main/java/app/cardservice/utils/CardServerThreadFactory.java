/*
 * Singleton ThreadFactory that gives every new thread the fixed name card_server_thread.
 */
package app.cardservice.utils;

import java.util.concurrent.ThreadFactory;

/**
 * 卡服务线程工厂
 */
public final class CardServerThreadFactory implements ThreadFactory {
    public static final CardServerThreadFactory INSTANCE = new CardServerThreadFactory();

    @Override
    public final Thread newThread(Runnable runnable) {
        ExecutorProvider factory = ExecutorProvider.INSTANCE;
        // Daemon status and priority are inherited from whichever thread calls newThread.
        return new Thread(runnable, "card_server_thread");
    }
}
