/*
 * Holds one shared ConfigMap in a static field, created when the class initializes.
 */
package app.config;

public final class ConfigHolder {
    public static final ConfigMap instance = new ConfigMap();
}
