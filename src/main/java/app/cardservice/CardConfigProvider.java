package app.cardservice;

import com.oplus.ums.card.configuration.CardConfig;

import io.reactivex.Observable;

import java.util.List;

/**
 * The card configs the card creators are made from.
 */
public interface CardConfigProvider {
    /**
     * The current config list; null until the first list has arrived.
     */
    List<CardConfig> getCardConfigs();

    /**
     * Emits each new config list.
     */
    Observable<List<CardConfig>> getCardConfigChangeBehavior();
}
