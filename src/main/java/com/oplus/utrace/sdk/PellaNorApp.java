package com.oplus.utrace.sdk;

import android.content.Context;

/**
 * Process-wide state of the trace SDK: the application context, the module name it logs under and
 * the switch that turns trace recording on (flag 1).
 */
public final class PellaNorApp {
    /** Flag index of the recording switch; a value of 1 turns recording on. */
    public static final int FLAG_ENABLED = 1;

    public static volatile Context context;
    public static volatile String moduleName = "";
    public static volatile boolean mEnabled;
    private static volatile String pkgName = "";

    private PellaNorApp() {
    }

    public static void init(Context ctx, String module) {
        Context app = ctx.getApplicationContext();
        context = app != null ? app : ctx;
        moduleName = module;
        pkgName = ctx.getPackageName();
    }

    public static void setFlag(int flag, int value) {
        if (flag == FLAG_ENABLED) {
            mEnabled = value == 1;
        }
    }

    public static Context getContext() {
        return context;
    }

    public static String getModuleName() {
        return moduleName;
    }

    public static String getPkgName$pellanor_sdk_fullRelease() {
        return pkgName;
    }
}
