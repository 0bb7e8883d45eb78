package app.packages;

import android.content.Context;

/**
 * Stand-in for the device-id SDK's package helpers (not served by any registry). The SDK's check
 * of an id app's signing certificate needs certificates that are not known here, so no package
 * passes it. The SDK's hidden package names are not decoded: the text is handed back as given,
 * and it names no installed package.
 */
public final class PackageUtils {

    public static boolean isSignatureValid(Context context, String packageName) {
        return false;
    }

    public static String decode(String text) {
        return text;
    }
}
