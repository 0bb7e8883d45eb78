/*
 * Gates Android log output on a boolean system property. The debug, warn and error helpers format
 * their message and write it only while the static enabled switch is true. That switch is read
 * once at class load and read again each time an EnabledObserver is told of a change.
 */
package app.debug2;

import android.database.ContentObserver;
import android.net.Uri;
import android.os.SystemProperties;
import android.util.Log;

import java.util.concurrent.atomic.AtomicBoolean;

public final class DebugLog2 {
    public static boolean enabled = loadEnabled();
    public static AtomicBoolean debugFlag = new AtomicBoolean(false);
    public static volatile DebugLog2 instance;

    public static String format(String format, Object[] args) {
        if (null == format) {
            return "";
        }
        // With no arguments the format string comes back untouched and never goes through
        // String.format, so a literal percent sign in it stays as written.
        if (args.length > 0) {
            return String.format(format, args);
        } else {
            return format;
        }
    }

    public static void debug(String tag, String format, Object... args) {
        if (enabled) {
            Log.d(tag, format(format, args));
        }
    }

    public static void error(String tag, String format, Object... args) {
        if (enabled) {
            Log.e(tag, format(format, args));
        }
    }

    public static void warn(String tag, String format, Object... args) {
        if (enabled) {
            Log.w(tag, format(format, args));
        }
    }

    public static boolean loadEnabled() {
        return SystemProperties.getBoolean("persist.sys.assert.panic", false);
    }

    // Re-reads the logging switch whenever the observed setting changes.
    public static final class EnabledObserver extends ContentObserver {
        @Override
        public final void onChange(boolean selfChange, Uri uri) {
            DebugLog2.enabled = DebugLog2.loadEnabled();
        }

        public EnabledObserver() {
            // A null Handler makes onChange run directly on whichever thread delivers the
            // notification.
            super(null);
        }
    }
}
