/*
 * Process-wide cache of IBinder objects keyed by name, reached through a lazily created singleton.
 * Each stored binder gets a BinderDeathRecipient that drops its entry when the binder dies.
 */
package prinodor.ipc;

import android.os.IBinder;
import android.os.RemoteException;

import java.util.HashMap;

import logging.EponaLogger;

public final class BinderCache {
    public final HashMap<String, IBinder> binders;

    public BinderCache() {
        this.binders = new HashMap<String, IBinder>();
    }

    public static BinderCache getInstance() {
        if (BinderCache.instance == null) {
            synchronized (BinderCache.class) {
                if (BinderCache.instance == null) {
                    BinderCache.instance = new BinderCache();
                }
            }
        }
        return BinderCache.instance;
    }

    public final synchronized void putBinder(String name, IBinder binder) {
        // The binder is stored before linking; if linking fails it is removed again.
        binders.put(name, binder);
        try {
            binder.linkToDeath(new BinderDeathRecipient(this, name), 0);
        } catch (RemoteException e) {
            binders.remove(name);
            EponaLogger.warn("Prinodor->BinderCache", e.toString());
        }
    }

    /**
     * Volatile so that the double-checked locking in getInstance publishes a fully constructed
     * instance.
     */
    public static volatile BinderCache instance;
}
