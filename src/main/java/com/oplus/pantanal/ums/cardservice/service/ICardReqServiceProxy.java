/*
 * Contract for a service delegate, with onCreate for setup and onBind returning the binder for an
 * intent.
 */
package com.oplus.pantanal.ums.cardservice.service;

import android.content.Intent;
import android.os.IBinder;

public interface ICardReqServiceProxy {
    IBinder onBind(Intent intent);

    void onCreate();
}
