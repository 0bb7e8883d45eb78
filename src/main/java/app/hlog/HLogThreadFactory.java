/*
 * Creates threads that all share the name "PellaNor.Sdk.HLogUtils", through one shared factory
 * instance.
 */
package app.hlog;

import java.util.concurrent.ThreadFactory;

public final class HLogThreadFactory implements ThreadFactory {

    public static final HLogThreadFactory instance = new HLogThreadFactory();

    @Override
    public final Thread newThread(Runnable r) {
        return new Thread(r, "PellaNor.Sdk.HLogUtils");
    }
}
