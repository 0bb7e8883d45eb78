package version;

import android.os.Build;
import android.util.Log;

import com.oplus.os.OplusBuild;

import text.StringBuilderFactory;

/**
 * Static checks of the running OS: Android SDK levels through Build.VERSION.SDK_INT, and the
 * vendor OS version through OplusBuild. The static initializer calls the vendor check twice and
 * does not keep the results.
 */
public final class OsVersionUtils {
    public static final int initialCode;

    static {
        initialCode = 0;
        isOplusOs22OrLater();
        isOplusOs22OrLater();
    }

    public static boolean isOplusOs22OrLater() {
        try {
            // Any Throwable from the vendor call is logged at debug level and yields false.
            return OplusBuild.getOplusOSVERSION() >= 22;
        } catch (Throwable th) {
            Log.d("VersionUtils", StringBuilderFactory.create("Get OsVersion Exception : ").append(th.toString()).toString());
            return false;
        }
    }

    public static boolean isAndroid11OrLater() {
        // API 30 is Android 11, and API 29 is Android 10.
        return Build.VERSION.SDK_INT >= 30;
    }

    public static boolean isAndroid10OrLater() {
        return Build.VERSION.SDK_INT >= 29;
    }
}
