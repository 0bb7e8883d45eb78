package route;

import android.os.IBinder;

import prinodor.ipc.BinderCache;

/**
 * Route table of the Prinodor context: finds the binder registered for a component (the
 * transfer binders cached in BinderCache); null when the component has none.
 */
public final class Router {
    public IBinder getBinder(String component) {
        BinderCache cache = BinderCache.getInstance();
        synchronized (cache) {
            return cache.binders.get(component);
        }
    }
}
