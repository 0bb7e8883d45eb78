/*
 * Builds the over-limit warning text when get is called, for example "Chatty!!! Allow
 * 120/120000ms, but X request 150 in the recent period."
 */
package app.chatty;

import app.data.callback.Supplier;

public final class ChattyMessage implements Supplier {
    public final RateLimiter limiter;
    public final String tag;
    public final long count;

    public ChattyMessage(RateLimiter limiter, String tag, long count) {
        this.limiter = limiter;
        this.tag = tag;
        this.count = count;
    }

    @Override
    public final Object get() {
        return "Chatty!!! Allow " + limiter.maxCount + "/" + limiter.windowMillis + "ms, "
            + "but " + tag + " request " + count + " in the recent period.";
    }
}
