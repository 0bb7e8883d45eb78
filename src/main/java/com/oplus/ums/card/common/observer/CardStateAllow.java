/*
 * Holds a shared allow flag that starts false; reset() logs and clears it, and getKoin() returns
 * the global Koin instance for dependency lookup.
 */
package com.oplus.ums.card.common.observer;

import java.util.concurrent.atomic.AtomicBoolean;

import app.limit.Logger2;

/**
 * The type Card state allow.
 */
public final class CardStateAllow implements CardStateResettable, org.koin.core.component.KoinComponent {
    public final AtomicBoolean allowed = new AtomicBoolean(false);

    @Override
    public void reset() {
        Logger2.log("CardStateAllow", "update State:" + false);
        allowed.set(false);
    }

    @Override
    public org.koin.core.Koin getKoin() {
        return org.koin.core.context.GlobalContext.INSTANCE.get();
    }
}
