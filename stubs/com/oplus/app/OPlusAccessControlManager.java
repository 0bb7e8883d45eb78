// Stand-in for the OS SDK's OPlusAccessControlManager (not served by any registry): default device
// values. This machine has no access-control service: no app is hidden or locked, the functions
// are off, and registered observers are kept but never called.
package com.oplus.app;

import java.util.Collections;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;

public final class OPlusAccessControlManager {
    public static final int USER_CURRENT = -2;

    private static final OPlusAccessControlManager INSTANCE = new OPlusAccessControlManager();
    private final CopyOnWriteArrayList<IOplusAccessControlObserver> observers = new CopyOnWriteArrayList<>();

    private OPlusAccessControlManager() {
    }

    public static OPlusAccessControlManager getInstance() {
        return INSTANCE;
    }

    public Map<String, Integer> getAccessControlAppsInfo(String type, int userId) {
        return Collections.emptyMap();
    }

    public boolean getAccessControlEnabled(String type, int userId) {
        return false;
    }

    public boolean getApplicationAccessControlEnabledAsUser(String packageName, int userId) {
        return false;
    }

    public Map<String, Integer> getPrivacyAppInfo(int userId) {
        return Collections.emptyMap();
    }

    public void registerAccessControlObserver(String type, IOplusAccessControlObserver observer) {
        if (observer != null) {
            observers.addIfAbsent(observer);
        }
    }

    public void unregisterAccessControlObserver(String type, IOplusAccessControlObserver observer) {
        observers.remove(observer);
    }
}
