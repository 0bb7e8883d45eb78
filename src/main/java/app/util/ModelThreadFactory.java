/*
 * Thread factory, reached through its static INSTANCE, that names every new thread
 * "card_model_thread".
 */
package app.util;

import java.util.concurrent.ThreadFactory;

public final class ModelThreadFactory implements ThreadFactory {

    public static final ModelThreadFactory INSTANCE;

    static {
        INSTANCE = new ModelThreadFactory();
    }

    @Override
    public Thread newThread(Runnable runnable) {
        // Reading CardThreads.Model.INSTANCE first initializes that class.
        CardThreads.Model model = CardThreads.Model.INSTANCE;
        return new Thread(runnable, "card_model_thread");
    }
}
