package com.oplus.ums.card.common.observer;

import java.util.concurrent.atomic.AtomicBoolean;

import app.limit.Logger2;

/**
 * The type Card state allow.
 */
public final class CardStateAllow implements CardStateResettable, ld.do__2 {
    /**
     * Starts false; reset only ever sets it back to false, so becoming true depends on other code.
     */
    public final AtomicBoolean allowed = new AtomicBoolean(false);

    @Override
    public void reset() {
        Logger2.log("CardStateAllow", "update State:" + false);
        allowed.set(false);
    }

    @Override
    public kd.if__2 getKoin() {
        return ld.do__2.do__3.do__5();
    }
}
