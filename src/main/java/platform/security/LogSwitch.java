package platform.security;

import android.util.Log;

/**
 * Debug logging switch of the platform signature check, read once from the "AppPlatform.Shield"
 * log tag's level.
 */
public final class LogSwitch {
    public static boolean debug = Log.isLoggable("AppPlatform.Shield", Log.DEBUG);

    private LogSwitch() {
    }
}
