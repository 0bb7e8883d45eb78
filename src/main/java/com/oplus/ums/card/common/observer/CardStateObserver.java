package com.oplus.ums.card.common.observer;

import io.reactivex.Observable;

/**
 * The interface Card state observer.
 */
public interface CardStateObserver {
    /**
     * Gets state flow.
     *
     * @return the state flow
     */
    Observable<PackageChangeEvent> getStateFlow();

    /**
     * Refresh.
     */
    void refresh();
}
