/*
 * Callback interface with a single no-argument action to run.
 */
package app.cardhandler;

public interface ActionCallback {
    void execute();
}
