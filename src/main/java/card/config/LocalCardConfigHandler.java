/*
 * Base class for handlers that save and clear a local card config and tell registered listeners
 * when their result changes; subclasses call notifyLocalConfigChange.
 */
package card.config;

import com.oplus.ums.card.configuration.data.entity.AppLocalCardConfig;

import java.util.concurrent.CopyOnWriteArrayList;

public abstract class LocalCardConfigHandler {

    public abstract boolean saveLocalConfig(AppLocalCardConfig cardConfig);

    public abstract void clearLocalConfig();

    /**
     * CopyOnWriteArrayList lets listeners be added while a notification is running, without
     * ConcurrentModificationException.
     */
    private final CopyOnWriteArrayList<Runnable> changeListeners = new CopyOnWriteArrayList<>();

    /**
     * Registers a listener that runs each time this handler's filtering result changes.
     */
    public void doOnLocalConfigChange(Runnable listener) {
        changeListeners.add(listener);
    }

    protected void notifyLocalConfigChange() {
        // Listeners run on the caller's thread in the order they were registered; an exception
        // stops the remaining ones.
        for (Runnable listener : changeListeners) {
            listener.run();
        }
    }
}
