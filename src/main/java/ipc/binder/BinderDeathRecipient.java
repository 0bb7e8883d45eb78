package ipc.binder;

import android.os.IBinder;

/**
 * Class for handling the death of a binder.
 */
public final class BinderDeathRecipient implements IBinder.DeathRecipient {
    public final BinderRegistry registry;
    public final String key;

    public BinderDeathRecipient(BinderRegistry registry, String key) {
        this.registry = registry;
        this.key = key;
    }

    /**
     * Only the key-to-binder entry is removed. Group lists in the registry may still name the key.
     */
    @Override
    public final void binderDied() {
        // Remove the binder from the registry when it dies
        // 在 binder 死亡时从注册中心移除该 binder
        registry.binders.remove(key);
    }
}
