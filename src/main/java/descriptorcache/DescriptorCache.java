/*
 * Holds one shared DefaultCache instance, built as an anonymous subclass over CacheEntry.
 */
package descriptorcache;

import cache.CacheEntry;

public final class DescriptorCache {
    public static final DefaultCache DEFAULT_CACHE = new kotlin.reflect.jvm.internal.impl.descriptors.do__2.do__3<CacheEntry>() {};
}
