/*
 * Contract for three hook methods plus resolving a platform package name from a Context.
 */
package instant.platform;

import android.content.Context;

public interface PlatformHandler {
  void getPackage();

  void onStart();

  void onStop();

  String resolvePackageName(Context context);
}
