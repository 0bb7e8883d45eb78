package app.defaults;

import android.util.Log;

/**
 * Logger of the track store. Messages at or above the given level (android.util.Log priorities)
 * go to logcat; the debuggable flag and the hook are kept as given.
 */
public final class LogUtil {
    private final boolean debuggable;
    private final int level;
    private final Object hook;

    public LogUtil(boolean debuggable, int level, Object hook) {
        this.debuggable = debuggable;
        this.level = level;
        this.hook = hook;
    }

    public void log(String tag, String message, Throwable throwable) {
        if (Log.DEBUG >= level) {
            Log.d(tag, message, throwable);
        }
    }

    public void info(String tag, String message, Throwable throwable) {
        if (Log.INFO >= level) {
            Log.i(tag, message, throwable);
        }
    }

    public void error(String tag, String message) {
        if (Log.ERROR >= level) {
            Log.e(tag, message);
        }
    }

    public static void d(String tag, String message, Throwable throwable) {
        SharedDefaults.defaults.log(tag, message, throwable);
    }

    public static void e(String tag, String message) {
        SharedDefaults.defaults.error(tag, message);
    }

    public static void error(String tag, String message, Throwable throwable) {
        if (Log.ERROR >= SharedDefaults.defaults.level) {
            Log.e(tag, message, throwable);
        }
    }
}
