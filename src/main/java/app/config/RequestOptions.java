package app.config;

public final class RequestOptions {
    public final String tag;
    public final String host;
    public final String path;
    public final boolean enabled;
    public final String userAgent;
    public final String referer;
    public final String[] headers;
    public final String[] aliases;

    /**
     * Query with the given selection (host), order (userAgent) and limit (referer).
     */
    public RequestOptions(String host, String userAgent, String referer) {
        this(host, userAgent, referer, 0);
    }

    public RequestOptions(String host, String userAgent, String referer, int defaultMask) {
        // Set bits in defaultMask leave the matching argument at its default (null)
        String hostValue = (defaultMask & 4) != 0 ? null : host;
        String userAgentValue = (defaultMask & 0x40) != 0 ? null : userAgent;
        String refererValue = (defaultMask & 0x80) != 0 ? null : referer;
        // tag, path, enabled, headers and aliases always keep their defaults. For example, a mask
        // of 0xC4 nulls host, userAgent and referer. Other bits have no effect.
        this.enabled = false;
        this.aliases = null;
        this.host = hostValue;
        this.headers = null;
        this.tag = null;
        this.path = null;
        this.userAgent = userAgentValue;
        this.referer = refererValue;
    }
}
