/*
 * Contract for a delegate that handles one received broadcast intent.
 */
package com.oplus.pantanal.ums.card.configuration.receiver;

import android.content.Context;
import android.content.Intent;

public interface IReceiverProxy {
    void onReceive(Context context, Intent intent);
}
