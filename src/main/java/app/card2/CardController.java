/*
 * Lets a caller import cards, refresh or stop the controller, and ask whether it is active.
 */
package app.card2;

public interface CardController {
    void importCards();
    boolean isActive();
    void refreshController();
    void stopController();
}
