/*
 * Static SparseArray of platform handlers, filled at class load with a DefaultPlatformHandler
 * under key 1.
 */
package instant.platform;

import android.util.SparseArray;

public final class PlatformRegistry {
  public static final SparseArray<PlatformHandler> handlers = new SparseArray<>();

  static {
    handlers.put(1, new DefaultPlatformHandler());
  }
}
