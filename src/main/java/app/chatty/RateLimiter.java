/*
 * Holds the Chatty allowance of 120 requests per 120000 ms window, plus an LRU history of Long
 * queues keyed by string and capped at 100 keys.
 */
package app.chatty;

import android.util.LruCache;

import java.util.Queue;

public final class RateLimiter {
    public static final class Config {
        /**
         * Math.max keeps each setting at zero or above; with these constants the values stay 120
         * and 120000.
         */
        public final int maxCount = Math.max(120, 0);
        public final long windowMillis = Math.max(120000L, 0L);
    }

    public final int maxCount;
    public final long windowMillis;

    public final LruCache<String, Queue<Long>> history;

    public RateLimiter(Config config) {
        this.maxCount = config.maxCount;
        this.windowMillis = config.windowMillis;

        this.history = new LruCache<>(100);
    }
}
