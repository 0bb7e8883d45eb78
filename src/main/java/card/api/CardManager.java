/*
 * Declares the card manager contract: initialization, registering an Action as a listener for a
 * card, getting a card's UI data as a StateFlow from a blank skeleton, and the creator list as a
 * StateFlow.
 */
package card.api;

import app.rx2.StateFlow;

import card.action.Action;

import com.oplus.pantanal.ums.cardservice.domain.CardCreator;
import com.oplus.pantanal.ums.cardservice.valueobject.CardIdentify;
import com.oplus.pantanal.ums.cardservice.valueobject.UIData;

import java.util.List;

public interface CardManager {

    void initialize();

    void registerListener(CardIdentify cardIdentify, Action action);

    StateFlow<UIData> getCardData(CardIdentify identify, byte[] blankUISkeleton);

    StateFlow<List<CardCreator>> getCardCreators();
}
