/*
 * Decides whether a required OplusBuild sub-version is available, starting from Android API 33.
 */
package app.version2;

import android.os.Build;

import com.oplus.os.OplusBuild;

import kotlin.jvm.JvmStatic;

public final class VersionUtils2 {
    @JvmStatic
    public static final boolean isOplusSupported() {
        return isOplusVersionAtLeast(4);
    }

    @JvmStatic
    public static final boolean isOplusVersionAtLeast(final int version) {
        if (Build.VERSION.SDK_INT < 33) {
            return false;
        }
        final int sdkVersion = OplusBuild.VERSION.SDK_VERSION;
        // SDK version 26 defers to the sub-version, and later versions always pass; for example,
        // 26 with sub-version 3 fails isOplusSupported, which needs 4.
        if (sdkVersion == 26) {
            return OplusBuild.VERSION.SDK_SUB_VERSION >= version;
        } else {
            return sdkVersion > 26;
        }
    }

}
