/*
 * Thread factory singleton; every thread it makes is named "GlobalStrategy", and each call first
 * reads GlobalStrategy.INSTANCE so that class is loaded beforehand.
 */
package app.cardhandler;

import com.oplus.pantanal.ums.cardservice.valueobject.strategy.GlobalStrategy;

import java.util.concurrent.ThreadFactory;

public final class StrategyThreadFactory implements ThreadFactory {
    public static final StrategyThreadFactory INSTANCE=new StrategyThreadFactory();

    @Override
    public final Thread newThread(Runnable r) {
        // Touches the singleton so GlobalStrategy is initialized.
        GlobalStrategy strategy = GlobalStrategy.INSTANCE;
        return new Thread(r, "GlobalStrategy");
    }

}
