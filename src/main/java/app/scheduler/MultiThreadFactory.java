/*
 * Creates threads that all share the exact name "CardCfg_Multi_", with nothing appended, through
 * one shared factory instance.
 */
package app.scheduler;

import java.util.concurrent.ThreadFactory;

public final class MultiThreadFactory implements ThreadFactory {

    public static final MultiThreadFactory multiInstance = new MultiThreadFactory();

    @Override
    public final Thread newThread(Runnable r) {
        MultiCfgFlag cfgFlag = MultiCfgFlag.INSTANCE;
        return new Thread(r, "CardCfg_Multi_");
    }
}
