// Stand-in for the OS SDK's OPlusAccessControlManager (not served by any registry): the device's
// access-control service in the plainest working form. A run switches the hide function
// (setHideEnabled) and hides or unhides an app for a user (setAppHidden); the getters report what it
// recorded and the observers registered for "type_hide" are called as the service calls them. App
// encryption and privacy apps are not kept: none is encrypted.
package com.oplus.app;

import android.os.RemoteException;

import java.util.Collections;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public final class OPlusAccessControlManager {
    public static final int USER_CURRENT = -2;

    private static final String TYPE_HIDE = "type_hide";
    /** The flag of a hidden app in getAccessControlAppsInfo's values. */
    private static final int FLAG_HIDE_ICON = 1;

    private static final OPlusAccessControlManager INSTANCE = new OPlusAccessControlManager();
    private final Map<IOplusAccessControlObserver, String> observers = new ConcurrentHashMap<>();
    /** The hidden apps of each user: package name to flags. */
    private final Map<Integer, Map<String, Integer>> hiddenApps = new ConcurrentHashMap<>();
    private volatile boolean hideEnabled;

    private OPlusAccessControlManager() {
    }

    public static OPlusAccessControlManager getInstance() {
        return INSTANCE;
    }

    /** The device's one user stands for the current user. */
    private static int user(int userId) {
        return userId == USER_CURRENT ? 0 : userId;
    }

    public Map<String, Integer> getAccessControlAppsInfo(String type, int userId) {
        Map<String, Integer> apps = TYPE_HIDE.equals(type) ? hiddenApps.get(user(userId)) : null;
        return apps == null ? Collections.emptyMap() : new HashMap<>(apps);
    }

    public boolean getAccessControlEnabled(String type, int userId) {
        return TYPE_HIDE.equals(type) && hideEnabled;
    }

    public boolean getApplicationAccessControlEnabledAsUser(String packageName, int userId) {
        return false;
    }

    public Map<String, Integer> getPrivacyAppInfo(int userId) {
        return Collections.emptyMap();
    }

    public void registerAccessControlObserver(String type, IOplusAccessControlObserver observer) {
        if (observer != null) {
            observers.put(observer, type);
        }
    }

    public void unregisterAccessControlObserver(String type, IOplusAccessControlObserver observer) {
        if (observer != null) {
            observers.remove(observer);
        }
    }

    /** Switches the hide function on or off; the hide observers hear it. */
    public void setHideEnabled(boolean enable) {
        hideEnabled = enable;
        notifyHideObservers(observer -> observer.onHideEnableChange(enable));
    }

    /** Hides or unhides the icon of {@code packageName} for {@code userId}; the hide observers hear it. */
    public void setAppHidden(String packageName, int userId, boolean hide) {
        Map<String, Integer> apps = hiddenApps.computeIfAbsent(user(userId), id -> new ConcurrentHashMap<>());
        if (hide) {
            apps.put(packageName, FLAG_HIDE_ICON);
        } else {
            apps.remove(packageName);
        }
        OplusAccessControlInfo info = new OplusAccessControlInfo();
        info.mName = packageName;
        info.isHideIcon = hide;
        info.userId = user(userId);
        notifyHideObservers(observer -> observer.onHideStateChange(info));
    }

    private interface ObserverCall {
        void call(IOplusAccessControlObserver observer) throws RemoteException;
    }

    /** An observer whose process has died is dropped, as the service drops it. */
    private void notifyHideObservers(ObserverCall call) {
        for (Map.Entry<IOplusAccessControlObserver, String> entry : observers.entrySet()) {
            if (TYPE_HIDE.equals(entry.getValue())) {
                try {
                    call.call(entry.getKey());
                } catch (RemoteException e) {
                    observers.remove(entry.getKey());
                }
            }
        }
    }
}
