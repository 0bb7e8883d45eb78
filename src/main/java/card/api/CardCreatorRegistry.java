/*
 * Declares lookup of a card creator by integer type and listing every creator, either directly or
 * as a StateFlow.
 */
package card.api;

import app.rx2.StateFlow;

import com.oplus.pantanal.ums.cardservice.domain.CardCreator;

import java.util.List;

public interface CardCreatorRegistry {

    CardCreator getCreator(int type);

    StateFlow<List<CardCreator>> queryCreators();

    List<CardCreator> getAllCreators();
}
