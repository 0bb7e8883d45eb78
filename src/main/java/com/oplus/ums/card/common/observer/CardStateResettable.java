package com.oplus.ums.card.common.observer;

/**
 * The interface Card state resettable.
 */
public interface CardStateResettable {
    /**
     * Reset.
     */
    void reset();
}
