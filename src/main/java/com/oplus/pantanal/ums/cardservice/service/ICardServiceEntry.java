/*
 * Contract for an entry point initialized with a context, with isInitialed to check its state;
 * init may throw KoinAppAlreadyStartedException.
 */
package com.oplus.pantanal.ums.cardservice.service;

import android.content.Context;

import org.koin.core.error.KoinAppAlreadyStartedException;

public interface ICardServiceEntry {
    void init(Context context) throws KoinAppAlreadyStartedException;

    boolean isInitialed();
}
