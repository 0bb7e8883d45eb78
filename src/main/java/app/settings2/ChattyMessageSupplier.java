/*
 * Builds a warning text about a tag that called too often; the text is made only when get is
 * called.
 */
package app.settings2;

import app.card.provider.ExceptionSource;

/**
 * Provides a message about frequent calling in client side
 */
public final class ChattyMessageSupplier implements ExceptionSource {
    public final RateLimiter policy;
    public final String tag;
    public final long periodMillis;

    public ChattyMessageSupplier(RateLimiter policy, String tag, long periodMillis) {
        this.policy = policy;
        this.tag = tag;
        this.periodMillis = periodMillis;
    }

    @Override // app.card.provider.ExceptionSource
    public final Object get() {
        RateLimiter rateLimiter = this.policy;
        String tag = this.tag;
        long periodMillis = this.periodMillis;
        // The third constructor argument is printed as the request count. Example: with the
        // default limit of 120 per 120000 ms and 150 requests, the result is Chatty!!! Allow
        // 120/120000ms, but tag request 150 in the recent period.
        StringBuilder sb = new StringBuilder();
        sb.append("Chatty!!! Allow ");
        sb.append(rateLimiter.maxCount);
        sb.append("/");
        sb.append(rateLimiter.periodMillis);
        sb.append("ms, but ");
        sb.append(tag);
        sb.append(" request ");
        sb.append(periodMillis);
        sb.append(" in the recent period.");
        return sb.toString();
    }
}
