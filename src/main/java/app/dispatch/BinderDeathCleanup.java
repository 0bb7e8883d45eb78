/*
 * Death recipient that runs when the linked binder's process dies. It drops the key from the
 * owner's binderCache and the descriptor from its descriptorCache, then logs the key.
 */
package app.dispatch;

import android.os.IBinder;

import app.log.Logger;

public final class BinderDeathCleanup implements IBinder.DeathRecipient {
    public final String key;
    public final BinderRegistry owner;
    public final String descriptor;

    public BinderDeathCleanup(BinderRegistry owner, String key, String descriptor) {
        this.owner = owner;
        this.key = key;
        this.descriptor = descriptor;
    }

    @Override
    public final void binderDied() {
        owner.binderCache.remove(key);
        owner.descriptorCache.remove(descriptor);
        Logger.log("Prinodor->Dispatcher", "unregister cached binder: " + key);
    }
}
