/*
 * Holds a Context together with an LruCache of up to 40 CacheEntry values keyed by string, and a
 * lastKey field that the constructor leaves null.
 */
package app.cache2;

import android.content.Context;
import android.util.LruCache;

import app.cache3.CacheEntry;

public final class ContextCache {
    public final Context context;

    public final LruCache<String, CacheEntry> cache;
    public String lastKey;

    public ContextCache(Context context) {
        this.context = context;
        this.cache = new LruCache<>(40);
        this.lastKey = null;
    }

}
