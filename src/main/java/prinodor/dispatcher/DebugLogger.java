/*
 * Error-level logging is gated on a boolean system property. The property is read when the class
 * loads and read again by the nested observer each time it is notified of a change.
 */
package prinodor.dispatcher;

import android.database.ContentObserver;
import android.net.Uri;
import android.os.SystemProperties;
import android.util.Log;

public final class DebugLogger {
  public static boolean debugEnabled;

  static {
    debugEnabled = SystemProperties.getBoolean("persist.sys.assert.panic", false);
  }

  public static void logDebug(String format, Object... args) {
    if (debugEnabled) {
      Log.e("Prinodor->DispatcherProvider", formatMessage(format, args));
    }
  }

  /**
   * A null format or an empty argument array yields an empty string, so logDebug("started") logs
   * an empty message.
   */
  public static String formatMessage(String format, Object[] args) {
    if (format == null || args.length <= 0) {
      return "";
    }
    return String.format(format, args);
  }

  public static final class PanicPropertyObserver extends ContentObserver {
    @Override
    public final void onChange(boolean selfChange, Uri uri) {
      DebugLogger.debugEnabled = SystemProperties.getBoolean("persist.sys.assert.panic", false);
    }

    public PanicPropertyObserver() {
      // With a null handler, onChange runs directly on the thread that delivers the notification.
      super(null);
    }
  }
}
