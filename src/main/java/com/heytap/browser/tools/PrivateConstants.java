/*
 * Exposes key strings produced by a native library as static Java getters. Most getters cache the
 * native result in a volatile field using double-checked locking on the class object. The native
 * call therefore runs once per process, unless it returns null, in which case the next call tries
 * again. The v2 and v3 lookups instead pick a random slot on every call and return the slot index
 * together with its key, so a receiver can tell which key was used.
 */
package com.heytap.browser.tools;

import android.content.Context;
import androidx.annotation.Keep;
import android.util.Pair;

import java.util.Random;

@Keep
public class PrivateConstants {
    /**
     * Each cache field is volatile so that the unlocked first null check in double-checked locking
     * sees a fully published value.
     */
    private static volatile String sGeneralKey;
    private static volatile String sKeyForCredit;
    private static volatile String sKeyForJSAuth;
    private static volatile String sKeyForKKUA;
    private static volatile String sKeyForLaunch;
    private static volatile String[] sV2KeyForKKUA;
    /**
     * Shared by the v2 and v3 lookups to pick a slot index on each call.
     */
    private static final Random sV2KeyRandom = new Random();

    public static native String getGeneralKey();

    public static native String getKeyForClientId();

    public static native String get_english(String str);

    public static native void setDebug(int i);

    public static native String text0();

    public static native String text1();

    public static native String text2();

    public static native String textForCredit();

    public static native String textForJSAuth();

    public static native String textForJSAuth_With_PackageName(String str);

    public static native String[] v2text();

    public static native String v3text(int i);

    public static native String v3text_with_package_name(int i, String str);

    static {
        // Runs at class initialization, before any native method here can be reached; if loading
        // fails, initialization fails and later uses of the class throw.
        System.loadLibrary("private-constants-v3");
    }

    public static String getKey() {
        if (sGeneralKey == null) {
            synchronized (PrivateConstants.class) {
                if (sGeneralKey == null) {
                    sGeneralKey = getGeneralKey();
                }
            }
        }
        return sGeneralKey;
    }

    public static String getKeyForCredit(Context context) {
        if (sKeyForCredit == null) {
            synchronized (PrivateConstants.class) {
                if (sKeyForCredit == null) {
                    sKeyForCredit = textForCredit();
                }
            }
        }
        return sKeyForCredit;
    }

    public static String getKeyForJSAuth(Context context) {
        if (sKeyForJSAuth == null) {
            synchronized (PrivateConstants.class) {
                if (sKeyForJSAuth == null) {
                    sKeyForJSAuth = textForJSAuth();
                }
            }
        }
        return sKeyForJSAuth;
    }

    public static String getKeyForKKUA(Context context) {
        if (sKeyForKKUA == null) {
            synchronized (PrivateConstants.class) {
                if (sKeyForKKUA == null) {
                    sKeyForKKUA = text1();
                }
            }
        }
        return sKeyForKKUA;
    }

    public static String getKeyForLaunch(Context context) {
        if (sKeyForLaunch == null) {
            synchronized (PrivateConstants.class) {
                if (sKeyForLaunch == null) {
                    sKeyForLaunch = text2();
                }
            }
        }
        return sKeyForLaunch;
    }

    public static String getVer() {
        // Not cached: each call goes to the native side.
        return text0();
    }

    public static Pair<Integer, String> getV2KeyForKKUA(Context context) {
        String[] v2ArrayKeyForKKUA = getV2KeyForKKUAArray();
        // A null or empty array from the native side yields null instead of a pair, so callers
        // must check for it.
        if (v2ArrayKeyForKKUA == null || v2ArrayKeyForKKUA.length == 0) {
            return null;
        }
        // With three keys the index is 0, 1 or 2, and that same index is returned alongside the
        // key.
        int index = sV2KeyRandom.nextInt(v2ArrayKeyForKKUA.length);
        return Pair.create(index, v2ArrayKeyForKKUA[index]);
    }

    public static String[] getV2KeyForKKUAArray() {
        if (sV2KeyForKKUA == null) {
            synchronized (PrivateConstants.class) {
                if (sV2KeyForKKUA == null) {
                    sV2KeyForKKUA = v2text();
                }
            }
        }
        return sV2KeyForKKUA;
    }

    public static Pair<Integer, String> getV3KeyForKKUA(String packageName) {
        // The slot is always in 0..9; a null package name selects the native variant that takes no
        // name.
        int index = sV2KeyRandom.nextInt(10);
        String key = packageName != null ? v3text_with_package_name(index, packageName) : v3text(index);
        return Pair.create(index, key);
    }

    public static String getKeyForJSAuth(String packageName) {
        // Shares sKeyForJSAuth with the Context overload: whichever runs first fills the cache,
        // and after that packageName has no effect on the result.
        if (sKeyForJSAuth == null) {
            synchronized (PrivateConstants.class) {
                if (sKeyForJSAuth == null) {
                    sKeyForJSAuth = textForJSAuth_With_PackageName(packageName);
                }
            }
        }
        return sKeyForJSAuth;
    }
}
