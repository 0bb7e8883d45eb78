/*
 * Wraps the platform's access-control manager behind one API that works both on R and later and on
 * earlier releases. A static block fills the public constants. getInstance builds one shared
 * instance that holds either the R-and-later manager or the older ColorAccessControlManager, so
 * only one of the two delegate fields is set. Each method checks the release again and forwards to
 * whichever delegate exists. Observer registration works only from R on, where caller observers
 * are wrapped in platform Stubs kept in mObserverMap.
 */
package com.heytap.addon.app;

import android.annotation.SuppressLint;
import android.os.RemoteException;
import android.util.Log;

import com.color.app.ColorAccessControlManager;
import com.heytap.addon.utils.VersionUtils;
import com.oplus.app.OplusAccessControlInfo;

import java.lang.reflect.Method;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;

public class OPlusAccessControlManager {

    private static final String TAG = "OPlusAccessControlManager";

    /**
     * Below R the static block does not assign TYPE_ENCRYPT or TYPE_HIDE, so on those releases
     * they stay null.
     */
    public static String TYPE_ENCRYPT;
    public static String TYPE_HIDE;
    public static String ACCESS_CONTROL_LOCK_ENABLED;
    public static int FLAG_HIDE_ICON;
    public static int USER_CURRENT;

    private ColorAccessControlManager mColorAccessControlManager;
    private com.oplus.app.OPlusAccessControlManager mOPlusAccessControlManager;
    private static volatile OPlusAccessControlManager sInstance;

    /**
     * Keys are caller observers and values are the Stubs handed to the platform. A Stub is reused
     * across types and dropped once its last type is unregistered.
     */
    private Map<IOplusAccessControlObserver, OplusAccessControlObserver> mObserverMap = new HashMap<>();

    static {
        if (VersionUtils.greaterOrEqualsToR()) {
            TYPE_ENCRYPT = "type_encrypt";
            TYPE_HIDE = "type_hide";
            USER_CURRENT = com.oplus.app.OPlusAccessControlManager.USER_CURRENT;
            ACCESS_CONTROL_LOCK_ENABLED = "access_control_lock_enabled";
            FLAG_HIDE_ICON = 1;
        } else {

            USER_CURRENT = ColorAccessControlManager.USER_CURRENT;
            ACCESS_CONTROL_LOCK_ENABLED = "access_control_lock_enabled";
            FLAG_HIDE_ICON = 1;
        }
    }

    private OPlusAccessControlManager(com.oplus.app.OPlusAccessControlManager manager) {
        mOPlusAccessControlManager = manager;
    }

    private OPlusAccessControlManager(ColorAccessControlManager manager) {
        mColorAccessControlManager = manager;
    }

    /**
     * Double-checked locking over the volatile sInstance builds the wrapper once. The release
     * check decides which platform singleton it wraps.
     */
    public static OPlusAccessControlManager getInstance() {
        if (sInstance == null) {
            synchronized (OPlusAccessControlManager.class) {
                if (sInstance == null) {
                    if (VersionUtils.greaterOrEqualsToR()) {
                        sInstance = new OPlusAccessControlManager(com.oplus.app.OPlusAccessControlManager.getInstance());
                    } else {
                        sInstance = new OPlusAccessControlManager(ColorAccessControlManager.getInstance());
                    }
                }
            }
        }
        return sInstance;
    }

    @SuppressLint("LongLogTag")
    public Map<String, Integer> getAccessControlAppsInfo(String type, int userId) {
        if (VersionUtils.greaterOrEqualsToR()) {
            return mOPlusAccessControlManager.getAccessControlAppsInfo(type, userId);
        } else {
            // Below R the method is looked up by name on the old manager class and invoked on the
            // held instance. Any Throwable is logged, and the method falls through to return null.
            try {
                @SuppressLint("PrivateApi") Class<?> clazz = Class.forName("com.color.app.ColorAccessControlManager");
                Method method = clazz.getMethod("getAccessControlAppsInfo", String.class, int.class);
                return (Map<String, Integer>) method.invoke(mColorAccessControlManager, type, userId);
            } catch (Throwable throwable) {
                Log.e(TAG, "getAccessControlAppsInfo: " + throwable.toString());
            }
        }
        return null;
    }

    public boolean getAccessControlEnabled(String listType, int userId) {
        if (VersionUtils.greaterOrEqualsToR()) {
            return mOPlusAccessControlManager.getAccessControlEnabled(listType, userId);
        }
        // There is no older-release path here, so below R the answer is always false.
        return false;
    }

    public boolean getApplicationAccessControlEnabledAsUser(String packageName, int userId) {
        if (VersionUtils.greaterOrEqualsToR()) {
            return mOPlusAccessControlManager.getApplicationAccessControlEnabledAsUser(packageName, userId);
        } else {
            return mColorAccessControlManager.getApplicationAccessControlEnabledAsUser(packageName, userId);
        }
    }

    public Map<String, Integer> getPrivacyAppInfo(int userId) {
        if (VersionUtils.greaterOrEqualsToR()) {
            return mOPlusAccessControlManager.getPrivacyAppInfo(userId);
        } else {
            return mColorAccessControlManager.getPrivacyAppInfo(userId);
        }
    }

    /**
     * Below R this does nothing. The map keeps the Stub built for each caller observer, so
     * unregister can pass the platform that same Stub. Registering the same observer again
     * reuses its Stub.
     */
    public void registerAccessControlObserver(String type, IOplusAccessControlObserver accessControlObserver) {
        if (VersionUtils.greaterOrEqualsToR()) {
            OplusAccessControlObserver observer = mObserverMap.get(accessControlObserver);
            if (observer == null) {
                observer = new OplusAccessControlObserver(accessControlObserver);
                mObserverMap.put(accessControlObserver, observer);
            }
            // types records every type this Stub has been registered for, and unregister uses it
            // to know when the Stub can be dropped. For example, registering one observer for
            // TYPE_ENCRYPT and then TYPE_HIDE leaves one Stub with two types.
            observer.types.add(type);
            mOPlusAccessControlManager.registerAccessControlObserver(type, observer);
        }
    }

    public void unregisterAccessControlObserver(String type, IOplusAccessControlObserver accessControlObserver) {
        if (VersionUtils.greaterOrEqualsToR()) {
            // An observer that was never registered for this type, or was already removed from it,
            // is ignored.
            OplusAccessControlObserver observer = mObserverMap.get(accessControlObserver);
            if (observer != null && observer.types.remove(type)) {
                // The map entry is removed only when no types remain, for example after both
                // TYPE_ENCRYPT and TYPE_HIDE are unregistered. A later register then builds a new
                // Stub.
                if (observer.types.isEmpty()) {
                    mObserverMap.remove(accessControlObserver);
                }
                mOPlusAccessControlManager.unregisterAccessControlObserver(type, observer);
            }
        }
    }

    /**
     * Stub that passes platform callbacks on to the caller's observer. Because it is an inner
     * class, each one keeps a reference to the manager that created it.
     */
    public class OplusAccessControlObserver extends com.oplus.app.IOplusAccessControlObserver.Stub {

        private final IOplusAccessControlObserver observer;
        private final Set<String> types = new HashSet<>();

        public OplusAccessControlObserver(IOplusAccessControlObserver observer) {
            this.observer = observer;
        }

        @Override
        public void onEncryptEnableChange(boolean z) throws RemoteException {
            observer.onEncryptEnableChange(z);
        }

        @Override
        public void onEncryptStateChange(OplusAccessControlInfo info) throws RemoteException {
            // The OplusAccessControlInfo argument is not passed on, here and in onHideStateChange.
            // The wrapped observer's state-change methods take no arguments.
            observer.onEncryptStateChange();
        }

        @Override
        public void onHideEnableChange(boolean z) throws RemoteException {
            observer.onHideEnableChange(z);
        }

        @Override
        public void onHideStateChange(OplusAccessControlInfo info) throws RemoteException {
            observer.onHideStateChange();
        }
    }
}
