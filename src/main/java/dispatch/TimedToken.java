/*
 * Pairs a token with an absolute expiry time in epoch milliseconds and checks it against a
 * per-channel maximum age.
 */
package dispatch;

public final class TimedToken
{
    public String token;
    public long expiresAt;

    public TimedToken(String token, long expiresAt)
    {
        this.token = token;
        this.expiresAt = expiresAt;
    }

    public boolean isValid(String channel)
    {
        final long currentTime = System.currentTimeMillis();
        if(currentTime >= expiresAt)
        {
            return false;
        }
        // Past the first check, expiresAt is later than now, so the difference is the time
        // remaining; an expiry 10,000 ms away passes only if the channel's maximum age is at least
        // 10,000.
        return Math.abs(expiresAt - currentTime) <= DispatchSettings.getMaxTokenAge(channel);
    }
}
