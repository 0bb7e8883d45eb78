/*
 * Returns the subscription ids for a SIM slot index from SubscriptionManager, choosing the call by
 * API level.
 */
package telephony;

import android.content.Context;
import android.os.Build;
import android.telephony.SubscriptionManager;

import logging.Logger2;

public final class SubscriptionIdReader {
    public static int[] getSubscriptionIds(Context context, int slotId) {
        int[] iArr = null;
        try {
            SubscriptionManager subscriptionManager = (SubscriptionManager) context.getSystemService("telephony_subscription_service");
            if (subscriptionManager == null) {
                return null;
            }
            if (Build.VERSION.SDK_INT >= 29) {
                iArr = subscriptionManager.getSubscriptionIds(slotId);
            } else {
                // below API 29 the ids are read through reflection
                iArr = (int[]) subscriptionManager.getClass().getDeclaredMethod("getSubId", int.class)
                        .invoke(subscriptionManager, Integer.valueOf(slotId));
            }
        } catch (Exception e) {
            Logger2.logException(e);
        }
        // The result is null when the service is missing, when the lookup throws (the exception is
        // logged), or when the call itself returns null.
        return iArr;
    }
}
