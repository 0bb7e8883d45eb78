package debug;

import android.database.ContentObserver;
import android.net.Uri;
import android.os.SystemProperties;
import android.util.Log;

public final class DebugLog {

  /**
   * Read once when the class loads; PanicFlagObserver re-reads it on change.
   */
  public static boolean assertPanicEnabled = SystemProperties.getBoolean("persist.sys.assert.panic", false);

  public static void logIfEnabled(String format, Object... args) {
    if (assertPanicEnabled) {
      Log.e("Prinodor->DispatcherProvider", formatMessage(format, args));
    }
  }

  public static String formatMessage(String msg, Object[] args) {
    // A null format yields an empty string; a message without arguments is returned as is.
    if (msg != null && args.length > 0) {
      return String.format(msg, args);
    }
    return msg != null ? msg : "";
  }

  // Re-reads the panic flag whenever the observed setting changes.
  public static final class PanicFlagObserver extends ContentObserver {
    public PanicFlagObserver() {
      super(null);
    }

    @Override
    public final void onChange(boolean selfChange, Uri uri) {
      assertPanicEnabled = SystemProperties.getBoolean("persist.sys.assert.panic", false);
    }
  }
}
