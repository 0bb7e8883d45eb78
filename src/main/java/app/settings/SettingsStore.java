/*
 * Holds a single mutable, untyped, unsynchronized HashMap of setting values.
 */
package app.settings;

import java.util.HashMap;

public final class SettingsStore {
    public HashMap values = new HashMap();
}
