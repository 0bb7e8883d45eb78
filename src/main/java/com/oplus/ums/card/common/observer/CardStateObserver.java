package com.oplus.ums.card.common.observer;

import app.rx2.break__2;

/**
 * The interface Card state observer.
 */
public interface CardStateObserver {
    /**
     * Gets state flow.
     *
     * @return the state flow
     */
    break__2<PackageChangeEvent> getStateFlow();

    /**
     * Refresh.
     */
    void refresh();
}
