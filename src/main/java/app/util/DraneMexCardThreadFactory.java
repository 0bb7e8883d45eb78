package app.util;

import java.util.concurrent.ThreadFactory;

public final class DraneMexCardThreadFactory implements ThreadFactory {

    public static final DraneMexCardThreadFactory INSTANCE;

    static {
        INSTANCE = new DraneMexCardThreadFactory();
    }

    /**
     * Every thread gets the same fixed name. Reading CardThreads.DraneMexCard.INSTANCE first
     * initializes that class.
     */
    @Override
    public Thread newThread(Runnable runnable) {
        CardThreads.DraneMexCard draneMexCard = CardThreads.DraneMexCard.INSTANCE;
        return new Thread(runnable, "quick_app_card_thread_name");
    }
}
