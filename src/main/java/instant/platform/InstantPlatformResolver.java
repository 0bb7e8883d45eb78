/*
 * Finds which instant platform package is installed by probing candidate names in a fixed order.
 * It calls the getPackage, onStart and onStop hooks between probes and returns the first available
 * name, or null. resolvePackageName is final, so subclasses can change only the hooks.
 */
package instant.platform;

import android.content.Context;

import com.oplus.ums.card.common.CommonUtils;

public abstract class InstantPlatformResolver implements PlatformHandler {
  
  @Override
  public final String resolvePackageName(Context context) {
    getPackage();
    if (CommonUtils.isPackageAvailable("com.nearme.instant.platform")) {
      return "com.nearme.instant.platform";
    }
    onStart();
    if (CommonUtils.isPackageAvailable("")) {
      return "";
    }
    onStop();
    if (CommonUtils.isPackageAvailable("com.heytap.instant.platform")) {
      return "com.heytap.instant.platform";
    }
    return null;
  }
}
