/*
 * Meets the LifecycleListener contract without doing real work: start does nothing, stop only logs
 * that operation-info queries are unsupported, and Koin comes from GlobalContext.
 */
package card.config2;

import app.cardconfig.sync.LifecycleListener;
import org.koin.core.Koin;
import org.koin.core.context.GlobalContext;
import org.koin.core.component.KoinComponent;
import app.log2.CardLog;

/**
 * KoinComponent stub; operation-info queries are not supported in domestic builds.
 */
public final class OperationConfigProxy implements LifecycleListener, KoinComponent {
    @Override
    public final void start() {
    }

    @Override
    public final void stop() {
        CardLog.info("OperationConfigProxy", "not support getOperationInfo in domestic");
    }

    @Override
    public final Koin getKoin() {
        return GlobalContext.INSTANCE.get();
    }
}
