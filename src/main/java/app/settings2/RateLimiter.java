/*
 * Holds a limit of maxCount calls per periodMillis and an LruCache of recent-call queues that
 * keeps at most 100 keys.
 */
package app.settings2;

import android.util.LruCache;

import java.util.Queue;

/**
 * limits
 */
public final class RateLimiter {
    public final int maxCount;
    public final long periodMillis;
    public final LruCache<String, Queue<Long>> recentCalls; // 最新调用

    public RateLimiter(RateLimitConfig rateLimitConfig) {
        this.maxCount = rateLimitConfig.maxCount;
        this.periodMillis = rateLimitConfig.periodMillis;
        this.recentCalls = new LruCache<>(100);
    }

    public static final class RateLimitConfig {
        /**
         * Math.max keeps both values non-negative; the defaults are 120 calls per 120000 ms, which
         * is two minutes.
         */
        public final int maxCount = Math.max(120, 0);
        public final long periodMillis = Math.max(120000L, 0L);
    }
}
