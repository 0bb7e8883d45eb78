package app.card.config;

/**
 * 生命周期.
 */
public interface CardLifecycle {

    /**
     * Start manager.
     */
    void start();

    /**
     * Stop manager.
     */
    void stop();
}
