/*
 * Binder death callback: when the remote side dies, it removes the entry stored under its key from
 * the registry's bindings map, so the dead binder is no longer looked up.
 */
package ipc;

import android.os.IBinder;

public final class BinderDeathListener implements IBinder.DeathRecipient {
    public final BinderRegistry instance;
    public final String key;

    public BinderDeathListener(BinderRegistry instance, String key) {
        this.instance = instance;
        this.key = key;
    }

    @Override
    public final void binderDied() {
        BinderRegistry registry = this.instance;
        String bindingKey = this.key;
        IBinder binder = (IBinder) registry.bindings.remove(bindingKey);

    }
}
