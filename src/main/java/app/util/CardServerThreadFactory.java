/*
 * Thread factory shared through one static instance that names every thread it creates
 * "card_server_thread".
 */
package app.util;

import java.util.concurrent.ThreadFactory;

public final class CardServerThreadFactory implements ThreadFactory {

    public static final CardServerThreadFactory INSTANCE;

    static {
        INSTANCE = new CardServerThreadFactory();
    }

    @Override
    public Thread newThread(Runnable runnable) {
        // Reading this instance first initializes the CardThreads.CardServer class.
        CardThreads.CardServer cardServer = CardThreads.CardServer.INSTANCE;
        return new Thread(runnable, "card_server_thread");
    }
}
