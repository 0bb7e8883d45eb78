/*
 * Reads Android system properties through android.os.SystemProperties and returns the caller's
 * default when a key is unset.
 */
package app.compat.system;

import android.os.SystemProperties;

import com.oplus.compat.utils.util.UnSupportedApiVersionException;

import version.OsVersionUtils;

public final class SystemPropertiesCompat {
    public static String getProperty(String key, String defaultValue) throws UnSupportedApiVersionException {
        int initialCode = OsVersionUtils.initialCode;
        return SystemProperties.get(key, defaultValue);
    }

    /**
     * Returns false both when the key is unset and when its stored value is not one
     * SystemProperties recognizes as a boolean.
     */
    public static boolean getBooleanProperty(String key) throws UnSupportedApiVersionException {
        int initialCode = OsVersionUtils.initialCode;
        return SystemProperties.getBoolean(key, false);
    }
}
