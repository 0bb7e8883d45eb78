/*
 * Creates threads that all share the name "CardCfg_IO", through one shared factory instance.
 */
package app.scheduler;

import java.util.concurrent.ThreadFactory;

public final class IoThreadFactory implements ThreadFactory {

    public static final IoThreadFactory ioInstance = new IoThreadFactory();

    @Override
    public final Thread newThread(Runnable r) {
        ThreadCfgFlag configHolder = ThreadCfgFlag.INSTANCE;
        return new Thread(r, "CardCfg_IO");
    }
}
