/*
 * Listener receiving text messages plus start and stop notifications.
 */
package app.state;

public interface Callback {
    void onMessage(String message);

    void onStart();

    void onStop();
}
