/*
 * Gives one entry point to the platform's confine-mode service across releases: mode switching,
 * permit lists and mode-change observers. getInstance creates a shared wrapper around either the
 * R-and-later manager or, below R, an object obtained by reflection from
 * ColorConfineModeManagerNative, whose class it stores in sClazz. The instance methods read from
 * sInstance rather than from this, so getInstance must have run before any of them is called.
 * Observer support exists only from R on, and ConfineModeObserver builds its platform counterpart
 * in its constructor.
 */
package com.heytap.addon.confinemode;

import android.app.OppoActivityManager;
import android.content.Context;
import android.util.Log;

import com.heytap.addon.utils.VersionUtils;

import java.lang.reflect.Method;
import java.util.List;

public class OplusConfineModeManager {

    private static final String TAG="OplusConfineModeManager";
    /**
     * The non-zero mode values are distinct bits: 1, 2, 4 and 8.
     */
    public static final int OPLUS_CONFINE_MODE_NORMAL = 0;
    public static final int OPLUS_CONFINE_MODE_DRIVE = 1;
    public static final int OPLUS_CONFINE_MODE_CHILDREN = 2;
    public static final int OPLUS_CONFINE_MODE_FOCUS = 4;
    public static final int OPLUS_CONFINE_MODE_GAME_FOCUS = 8;

    /**
     * Permit-type values follow the same pattern: 0 is the clear value, and 1, 2, 4 and 8 are
     * distinct bits.
     */
    public static final int OPLUS_PERMIT_TYPE_CLEAR = 0;
    public static final int OPLUS_PERMIT_TYPE_REPLACE = 1;
    public static final int OPLUS_PERMIT_TYPE_APPEND = 2;
    public static final int OPLUS_PERMIT_TYPE_PKG = 4;
    public static final int OPLUS_PERMIT_TYPE_CPN = 8;

    /**
     * Takes Object because the pre-R manager is reached only by reflection, so its type is not
     * known at compile time.
     */
    public OplusConfineModeManager(Object manager) {
        mColorConfineModeManager = manager;
    }

    public OplusConfineModeManager(com.oplus.confinemode.OplusConfineModeManager manager){
        mOplusConfineModeManager = manager;
    }

    private com.oplus.confinemode.OplusConfineModeManager mOplusConfineModeManager;
    private Object mColorConfineModeManager;
    private static Class<?> sClazz;
    private static OplusConfineModeManager sInstance;

    public static OplusConfineModeManager getInstance() {
        if (sInstance == null) {
            synchronized (OplusConfineModeManager.class) {
                if (sInstance == null) {
                    if (VersionUtils.greaterOrEqualsToR()) {
                        sInstance = new OplusConfineModeManager(com.oplus.confinemode.OplusConfineModeManager.getInstance());
                    } else {
                        // If the reflective lookup fails, sInstance stays null and null is
                        // returned, and the next call tries again. sClazz may already be set by
                        // Class.forName even when getMethod or invoke failed.
                        try {
                            sClazz = Class.forName("com.color.compat.app.confinemode.ColorConfineModeManagerNative");
                            Method method = sClazz.getMethod("getInstance");
                            sInstance = new OplusConfineModeManager(method.invoke(null));
                        } catch (Exception e) {
                            sInstance = null;
                            Log.e(TAG, "getInstance: " + e.toString());
                        }
                    }
                }
            }
        }
        return sInstance;
    }

    /**
     * Static and independent of getInstance, it acts only on Q: from R on it returns at once, and
     * below Q neither branch runs. The two reflective calls run in order, so if setChildSpaceMode
     * fails, setAllowLaunchApps is never reached.
     */
    public static void setChildrenModeAllowPackage(boolean switchStatus, List<String> list) {
        if (VersionUtils.greaterOrEqualsToR()) {
            return;
        }
        if (VersionUtils.greaterOrEqualsToQ()) {
            OppoActivityManager oppoAM = new OppoActivityManager();
                Class oppoAMClass = oppoAM.getClass();
                try {
                  Method method2 = oppoAMClass.getMethod("setChildSpaceMode", boolean.class);
                  method2.invoke(oppoAM, switchStatus);
                  method2 = oppoAMClass.getMethod("setAllowLaunchApps", List.class);
                  method2.invoke(oppoAM, list);
                } catch (Exception e) {
                    Log.e(TAG, "setChildrenModeAllowPackage: " + e.toString());

                }

        }
    }

    public int getConfineMode() {
        if (VersionUtils.greaterOrEqualsToR()) {
            return sInstance.mOplusConfineModeManager.getConfineMode();
        }

        // Below R the call goes through sClazz, which getInstance set. A failure is logged and
        // reported as OPLUS_CONFINE_MODE_NORMAL, so 0 can mean either normal mode or an error.
        try {
            Method method = sClazz.getMethod("getConfineMode");
            int mode = (int) method.invoke(sInstance.mColorConfineModeManager);
            return mode;
        } catch (Exception e) {
            Log.e(TAG, "getConfineMode: " + e.toString());
        }
        return OPLUS_CONFINE_MODE_NORMAL;
    }

    public boolean registerConfineModeObserver(Context context, ConfineModeObserver observer) {
        if (VersionUtils.greaterOrEqualsToR()) {
            // The platform receives the observer's inner platform object, so the same
            // ConfineModeObserver instance must be passed to unregister.
            return sInstance.mOplusConfineModeManager.registerConfineModeObserver(context, observer.mConfineModeObserver);
        }
        Log.d(TAG, "registerConfineModeObserver not support below R");
        return false;
    }

    public void setConfineMode(int mode, boolean changeScreen) {
        if (VersionUtils.greaterOrEqualsToR()) {
            sInstance.mOplusConfineModeManager.setConfineMode(mode, changeScreen);
            return;
        }
        // Below R a reflective failure is only logged, and the caller gets no signal that the mode
        // was not set.
        try {

            Method method = sClazz.getMethod("setConfineMode", int.class, boolean.class);
            method.invoke(sInstance.mColorConfineModeManager, mode, changeScreen);
        } catch (Exception e) {
            Log.e(TAG, "setConfineMode: " + e.toString());
        }
    }

    public void setPermitList(int mode, int type, List<String> value, boolean isReport) {
        if (VersionUtils.greaterOrEqualsToR()) {
            sInstance.mOplusConfineModeManager.setPermitList(mode, type, value, isReport);
            return;
        }
        try {

            Method method = sClazz.getMethod("setPermitList", int.class, int.class, List.class, boolean.class);
            method.invoke(sInstance.mColorConfineModeManager, mode, type, value, isReport);
        } catch (Exception e) {
            Log.e(TAG, "setPermitList: " + e.toString());
        }
    }

    public boolean unregisterConfineModeObserver(Context context, ConfineModeObserver observer) {
        if (VersionUtils.greaterOrEqualsToR()) {
            return sInstance.mOplusConfineModeManager.unregisterConfineModeObserver(context, observer.mConfineModeObserver);
        }

        Log.d(TAG, "unregisterConfineModeObserver not support below R");
        return false;
    }

    /**
     * Subclasses implement onChange. On R and later the constructor creates a platform observer
     * that forwards each callback here. Below R the field stays null, and register and unregister
     * return false without using it.
     */
    public static abstract class ConfineModeObserver {
        public abstract void onChange(int first, int second, int third);

        private com.oplus.confinemode.OplusConfineModeManager.ConfineModeObserver mConfineModeObserver;

        public ConfineModeObserver() {
            if (VersionUtils.greaterOrEqualsToR()) {
                mConfineModeObserver = new  com.oplus.confinemode.OplusConfineModeManager.ConfineModeObserver() {
                    @Override
                    public void onChange(int first, int second, int third) {
                            ConfineModeObserver.this.onChange(first,second,third);
                    }
                };
            }
        }

    }
}
