/*
 * Returns true only on Android API 33 or newer with an Oplus SDK version above 30, or exactly 30
 * with a sub-version of at least 1. Any throwable is logged and yields false.
 */
package app.os;

import android.os.Build;

import com.oplus.os.OplusBuild;

import pellanor.util.Logger2;

public final class OsVersionCheck {
  public static boolean isSupportedOplusBuild() {
    if (Build.VERSION.SDK_INT < 33) {
      return false;
    }
    try {
      if (OplusBuild.VERSION.SDK_VERSION > 30) {
        return true;
      }
      if (OplusBuild.VERSION.SDK_VERSION == 30) {
        return OplusBuild.VERSION.SDK_SUB_VERSION >= 1;
      }
    } catch (Throwable e) {
      Logger2.error(e.getMessage());
    }
    return false;
  }
}
