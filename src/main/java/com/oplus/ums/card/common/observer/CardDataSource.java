package com.oplus.ums.card.common.observer;

import java.util.List;
import java.util.Map;

import io.reactivex.Observable;

/**
 * The interface Card data source.
 */
public interface CardDataSource {
    /**
     * Gets card state flow.
     *
     * @return the card state flow
     */
    Observable<AccessStateChange> getCardFlow();

    /**
     * Gets card counts.
     *
     * @return the card counts
     */
    Map<String, Integer> getCardCounts();

    /**
     * Gets card names.
     *
     * @return the card names
     */
    List<String> getCardNames();

    /**
     * Refresh.
     */
    void refresh();
}
