/*
 * Stores scene, action and timeout, and builds a matching platform parameter object. On R and
 * above it builds the oplus type directly. Below R it loads com.oppo.orms.info.OrmsSaParam by
 * reflection and calls its (String, String, int) constructor. A reflection failure is only logged,
 * so getOppoOrmsSaParam then returns null. Each getter returns null on the branch it does not
 * serve.
 */
package com.heytap.addon.orms.info;

import android.util.Log;

import com.heytap.addon.utils.VersionUtils;

import java.lang.reflect.Constructor;

public class OrmsSaParam {
    private final static String TAG = "OrmsSaParam";
    public String scene;
    public String action;
    public int timeout;
    private Object mOppoOrmsSaParam;
    private com.oplus.orms.info.OrmsSaParam mOrmsSaParam;

    public OrmsSaParam(String scene, String action, int timeout) {
        if (VersionUtils.greaterOrEqualsToR()) {
            mOrmsSaParam = new com.oplus.orms.info.OrmsSaParam(scene, action, timeout);
        } else {
            try {
                // Throwable is caught so a missing class or constructor only logs at debug level.
                Class clazz = Class.forName("com.oppo.orms.info.OrmsSaParam");
                Constructor constructor = clazz.getConstructor(new Class[]{String.class, String.class, int.class});
                mOppoOrmsSaParam = constructor.newInstance(scene, action, timeout);
            } catch (Throwable e) {
                Log.d(TAG, "OrmsSaParam: " + e.toString());
            }
        }
        // The public fields are set on both branches, even when reflection failed.
        this.scene = scene;
        this.action = action;
        this.timeout = timeout;
    }

    public com.oplus.orms.info.OrmsSaParam getOrmsSaParam() {
        if (!VersionUtils.greaterOrEqualsToR()) {
            return null;
        }
        return mOrmsSaParam;
    }

    public Object getOppoOrmsSaParam() {
        if (VersionUtils.greaterOrEqualsToR()) {
            return null;
        }
        return mOppoOrmsSaParam;
    }
}
