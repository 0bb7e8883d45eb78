/*
 * Holds one cached item: key, flags, byte payload and path fixed at construction, plus a mutable
 * etag, expiry time and header map.
 */
package app.cache3;

import java.util.concurrent.ConcurrentHashMap;

public final class CacheEntry {
   public String etag;
   public long expiresAt;
   public ConcurrentHashMap headers;
   public final String key;
   public final byte[] data;
   public final int flags;
   public final String path;

   public CacheEntry(String key, int flags, byte[] data, String path) {
      this.key = key;
      this.flags = flags;
      this.data = data;
      this.path = path;
   }
}
