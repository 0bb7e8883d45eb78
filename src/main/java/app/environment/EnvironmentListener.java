/*
 * Single-method callback, taking no arguments, invoked when the environment changes.
 */
package app.environment;

public interface EnvironmentListener {
    void onEnvironmentChanged();
}
