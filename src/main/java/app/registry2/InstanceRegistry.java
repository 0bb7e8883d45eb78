package app.registry2;

import java.util.HashMap;

/** Lazily created process-wide singleton that owns a small shared map. */
public final class InstanceRegistry {
    public static volatile InstanceRegistry instance;
    public final HashMap cache = new HashMap<>(6);

    public static InstanceRegistry getInstance() {
        if (instance == null) {
            synchronized (InstanceRegistry.class) {
                if (instance == null) instance = new InstanceRegistry();
            }
        }
        return instance;
    }

    /** Returns true if the CharSequence is not null and has a length greater than zero. */
    public static boolean isNotEmpty(CharSequence value) {
        return (value != null && value.length() > 0);
    }
}
