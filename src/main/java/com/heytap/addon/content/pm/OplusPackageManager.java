/*
 * Wraps package freeze state, unfreezing and the super-firewall query across three release ranges.
 * The constructor picks one delegate by release: the R-and-later OplusPackageManager, the Q
 * OppoPackageManager, or, below Q, the plain PackageManager from the context, whose methods are
 * found by reflection. Each method repeats the same release check, so only the delegate field
 * matching the release is used.
 */
package com.heytap.addon.content.pm;

import android.content.Context;
import android.content.pm.OppoPackageManager;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.RemoteException;
import android.util.Log;

import com.heytap.addon.utils.VersionUtils;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

public class OplusPackageManager {

    private static String TAG="OplusPackageManager";
    public static int STATE_OPLUS_FREEZE_FREEZED;

    public static int OPLUS_UNFREEZE_FLAG_NORMAL;

    private OppoPackageManager mOppoPackageManager;
    private PackageManager mPackageManager;
    private android.content.pm.OplusPackageManager mOplusPackageManager;

    public OplusPackageManager(Context context) {
        if (VersionUtils.greaterOrEqualsToR()) {
            mOplusPackageManager = new android.content.pm.OplusPackageManager(context);
        } else if (VersionUtils.greaterOrEqualsToQ()) {
            mOppoPackageManager = new OppoPackageManager(context);
        } else {
            mPackageManager = context.getPackageManager();
        }
    }

    static {
      // Every branch assigns the same values: STATE_OPLUS_FREEZE_FREEZED is 2 and
      // OPLUS_UNFREEZE_FLAG_NORMAL is 1.
      if (VersionUtils.greaterOrEqualsToR()) {
          STATE_OPLUS_FREEZE_FREEZED = 0x02;
          OPLUS_UNFREEZE_FLAG_NORMAL = 0x01;
      } else if (VersionUtils.greaterOrEqualsToQ()) {
          STATE_OPLUS_FREEZE_FREEZED = 0x02;
          OPLUS_UNFREEZE_FLAG_NORMAL = 0x01;
      } else {
          OPLUS_UNFREEZE_FLAG_NORMAL =  0x01;
          STATE_OPLUS_FREEZE_FREEZED = 0x02;
      }
  }

    public int getOplusFreezePackageState(String packageName, int userId)
    throws RemoteException {
        if (VersionUtils.greaterOrEqualsToR()) {
           return mOplusPackageManager.getOplusFreezePackageState(packageName, userId);
        } else if (VersionUtils.greaterOrEqualsToQ()) {
            return mOppoPackageManager.getOppoFreezePackageState(packageName, userId);
        } else {
            // Below Q, an exception thrown by the called method becomes a RemoteException carrying
            // that exception's message. A lookup or access failure becomes a RemoteException
            // naming Build.VERSION.SDK_INT.
            try {
                Method method = mPackageManager.getClass().getMethod("getOppoFreezePackageState", String.class, int.class);
                return (int) method.invoke(mPackageManager, packageName, userId);
            } catch (InvocationTargetException e) {
                throw new RemoteException(e.getTargetException().getMessage());
            } catch (Exception e) {
                throw new RemoteException("UnSupport this Api In Version " + Build.VERSION.SDK_INT);
            }
        }
    }


    public int unFreezePackage(String packageName, int userId, int flags, int uid, String callingPkg)
    throws Exception {
        if (VersionUtils.greaterOrEqualsToR()) {
            return mOplusPackageManager.oplusUnFreezePackage(packageName, userId, flags, uid, callingPkg);
        } else if (VersionUtils.greaterOrEqualsToQ()) {
            return mOppoPackageManager.oppoUnFreezePackage(packageName, userId, flags, uid, callingPkg);
        } else {
            try {
                // The reflective method takes four arguments, so callingPkg is not passed below Q.
                Method method = mPackageManager.getClass().getMethod(
                "oppoUnFreezePackage", String.class, int.class, int.class, int.class);
                return (int) method.invoke(mPackageManager, packageName, userId, flags, uid);
            } catch (InvocationTargetException e) {
                throw new Exception(e.getTargetException());
            }  catch (Exception e) {
                throw e;
            }
        }
    }

    public boolean isClosedSuperFirewall() {
        if (VersionUtils.greaterOrEqualsToR()) {
            return mOplusPackageManager.isClosedSuperFirewall();
        } else if (VersionUtils.greaterOrEqualsToQ()) {
            return mOppoPackageManager.isClosedSuperFirewall();
        } else {
            // Below Q both failure paths yield false. A thrown target is logged and falls through
            // to the final return, and a lookup failure logs the SDK level and returns false.
            try {
                Method method = mPackageManager.getClass().getMethod("isClosedSuperFirewall");
                return (boolean) method.invoke(mPackageManager);
            } catch (InvocationTargetException ex) {
                Log.e(TAG, "exception:" + ex.getTargetException());
            } catch (Exception ex2) {
                Log.e(TAG, "UnSupport this Api In Version " + Build.VERSION.SDK_INT);
                return false;
            }
        }
        return false;
    }
}
