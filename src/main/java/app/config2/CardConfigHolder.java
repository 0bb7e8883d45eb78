/*
 * Builds one shared RateLimiter at class load, from a default-constructed RateLimitConfig, and
 * exposes it through the static field cardConfig.
 */
package app.config2;

import app.settings2.RateLimiter;

import java.util.regex.Pattern;

public final class CardConfigHolder {

    public static final RateLimiter cardConfig;

    static {
        Pattern.compile("^[a-zA-Z0-9\\_\\-]{1,64}$");
        RateLimiter.RateLimitConfig config = new RateLimiter.RateLimitConfig();
        cardConfig = new RateLimiter(config);
    }
}
