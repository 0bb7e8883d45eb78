/*
 * A contract of two no-argument callbacks, start and stop, neither returning a value.
 */
package app.cardconfig.sync;

public interface LifecycleListener {
    void start();

    void stop();

}
