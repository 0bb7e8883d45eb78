/*
 * Any throwable from reading the Oplus OS version is logged in chunks under the VersionUtils tag
 * and treated as unsupported. Calls are serialized on the class lock.
 */
package app.version;

import com.oplus.os.OplusBuild;

public final class VersionUtils2 {
  // 检查当前 OS 版本是否 22 及以上
  public static synchronized boolean isOsVersionSupported() {
    try {
      int oplusOSVERSION = OplusBuild.getOplusOSVERSION();
      return oplusOSVERSION >= 22;
    } catch (Throwable e) {
      app.log2.CardLog.debugChunked("VersionUtils", "Get OsVersion Exception : " + e.toString());
      return false;
    }
  }
}
