/*
 * Tells whether the device runs at least a given OPLUS SDK sub-version, and offers a fixed level-4
 * shortcut.
 */
package os.version;

import android.os.Build;

import com.oplus.os.OplusBuild;

import kotlin.jvm.JvmStatic;

/**
 * OPLUS版本检查类.
 */
public final class OplusVersionChecker {

    /**
     * 判断是否是OPLUS版本SDK.
     *
     * @param sdk 版本
     * @return 是：true，否：false
     */
    @JvmStatic
    public static boolean isOplusSdkAtLeast(int sdk) {
        // A platform SDK below 33 fails before OplusBuild is read.
        if (Build.VERSION.SDK_INT < 33) {
            return false;
        }
        // At major version 26 only the sub-version decides, so sub-version 3 against sdk 4 gives
        // false. Any higher major version passes, and any lower one fails.
        if (OplusBuild.VERSION.SDK_VERSION == 26) {
            return OplusBuild.VERSION.SDK_SUB_VERSION >= sdk;
        }
        if (OplusBuild.VERSION.SDK_VERSION > 26) {
            return true;
        }
        return false;
    }

    /**
     * 判断是否是OPLUS版本SDK Level 4.
     *
     * @return 是：true，否：false
     */
    @JvmStatic
    public static boolean isOplusSdkLevel4() {
        return isOplusSdkAtLeast(4);
    }
}
