/*
 * Death callback bound to one name in a BinderCache. When the binder dies, it removes that name
 * under the cache's monitor, the same lock putBinder holds, and then logs the name.
 */
package prinodor.ipc;

import android.os.IBinder;

import logging.EponaLogger;

public final class BinderDeathRecipient implements IBinder.DeathRecipient {
    public final BinderCache binderCache;
    public final String name;
    @Override
    public final void binderDied() {
        synchronized (binderCache) {
            binderCache.binders.remove(name);
        }
        EponaLogger.info("Prinodor->BinderCache", "unregister cached binder\uFF1A " + name);
    }

    public BinderDeathRecipient(BinderCache binderCache, String name) {
        this.binderCache = binderCache;
        this.name = name;
    }
}
