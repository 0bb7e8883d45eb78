/*
 * Callback pair for signalling that work is ready and that it is done.
 */
package app.lazy;

public interface Notifiable {
    void notifyDone();

    void notifyReady();
}
