/*
 * Declares two card subscribe method types, SUPPORT_SUBSCRIBE and SUBSCRIBEED_CARDS.
 */
package com.oplus.pantanal.ums.cardservice.repository.request.data;

public enum CardsSubscribeMethodType {
    SUPPORT_SUBSCRIBE,
    SUBSCRIBEED_CARDS;

    private CardsSubscribeMethodType() {
    }
}
