/*
 * Holds one eagerly created SettingsStore in a static final field.
 */
package app.settings;

public final class SettingsHolder {
    public static final SettingsStore instance = new SettingsStore();
}
