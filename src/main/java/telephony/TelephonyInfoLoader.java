/*
 * Builds a TelEntity for one SIM slot: it finds the slot's first subscription id, then reads the
 * SIM serial, subscriber id and line number for that subscription, passing each through
 * TextUtil.truncate. The serial and line-number calls are looked up by reflection, using the
 * parameter type that fillSubscriptionInfo stores.
 */
package telephony;

import android.annotation.SuppressLint;
import android.content.Context;
import android.telephony.TelephonyManager;

import app.codec.TextUtil;

import com.platform.usercenter.tools.sim.TelEntity;

import device.FeatureProbe;

import java.lang.reflect.Method;

import logging.Logger2;

public final class TelephonyInfoLoader {
    public static void fillSubscriptionInfo(Context context, TelEntity telEntity) {
        try {
            int[] iArrSubscriptionIds = SubscriptionIdReader.getSubscriptionIds(context, telEntity.slotIndex);
            if (iArrSubscriptionIds != null) {
                // A null or empty id array leaves subId null, and getTelEntity then returns the
                // entity with only its slot set.
                if (!(iArrSubscriptionIds.length == 0)) {
                    telEntity.subId = Integer.valueOf(iArrSubscriptionIds[0]);
                    // Integer.TYPE is int.class, so the later reflective lookups find the
                    // overloads that take a primitive int.
                    telEntity.subIdType = Integer.TYPE;
                }
            }
        } catch (Exception e) {
            Logger2.logError("usBasic", "TelephonyManagerUtils" + e);
        }
    }

    @SuppressLint({"MissingPermission"})
    public static TelEntity getTelEntity(Context context, int slotId) {
        if (!FeatureProbe.isTelephonySupported(context)) {
            return null;
        }
        TelEntity telEntity = new TelEntity(slotId);
        try {
            // fillSubscriptionInfo logs and swallows its own exceptions, so a failed lookup there
            // only leaves subId null.
            fillSubscriptionInfo(context, telEntity);
            if (telEntity.subId != null) {
                TelephonyManager telephonyManager = (TelephonyManager) context.getSystemService("phone");
                Method method = telephonyManager.getClass().getDeclaredMethod("getSimSerialNumber", telEntity.subIdType);
                Object objInvoke = method.invoke(telephonyManager, telEntity.subId);
                telEntity.iccid = TextUtil.truncate((String) objInvoke, 50);
                TelephonyManager telephonyManagerCreateForSubscriptionId = telephonyManager.createForSubscriptionId(((Integer) telEntity.subId).intValue());
                telEntity.imsi = TextUtil.truncate(telephonyManagerCreateForSubscriptionId.getSubscriberId(), 100);
                Method method2 = telephonyManager.getClass().getDeclaredMethod("getLine1Number", telEntity.subIdType);
                Object objInvoke2 = method2.invoke(telephonyManager, telEntity.subId);
                telEntity.phoneNum = TextUtil.truncate((String) objInvoke2, 50);
            }
            return telEntity;
        } catch (Exception e) {
            Logger2.logError("usBasic", "TelephonyManagerUtils" + e);
            return null;
        }
    }
}
