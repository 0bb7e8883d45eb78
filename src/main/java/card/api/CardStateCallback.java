/*
 * Declares callbacks for a card's enabled state and its visibility, including deletion.
 */
package card.api;

public interface CardStateCallback {
    void onCardEnabled(String cardId, boolean enabled);
    void onVisibilityChanged(String cardId, boolean newVisibility, boolean isDeleted);
}
