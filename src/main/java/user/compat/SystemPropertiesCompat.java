/*
 * Reads Android system properties by key, either as a string with a caller default or as a boolean
 * defaulting to false.
 */
package user.compat;

import android.os.SystemProperties;

import com.oplus.compat.utils.util.UnSupportedApiVersionException;

import version.OsVersionUtils;

public final class SystemPropertiesCompat {
    public static String getSystemProperty(String key, String defaultValue) throws UnSupportedApiVersionException {
        int version = OsVersionUtils.initialCode;
        return SystemProperties.get(key, defaultValue);
    }

    /**
     * A missing property yields false.
     */
    public static boolean getSystemPropertyBoolean(String key) throws UnSupportedApiVersionException {
        int version = OsVersionUtils.initialCode;
        return SystemProperties.getBoolean(key, false);
    }
}
