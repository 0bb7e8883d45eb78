/*
 * Holds an immutable result code and millisecond timestamp, with equality and hashing over both
 * fields.
 */
package app.card2;

import app.text.StringBuilderFactory;

public final class RequestResult {
    public final int code;
    public final long stamp;

    public RequestResult() {
        // Mask 3 sets both bits, so the default is code 1000 stamped with the current time; the 0
        // passed as code is ignored.
        this(0, 3);
    }

    // Bit 0 of flagsMask selects the default code, bit 1 stamps the current time
    public RequestResult(int code, int flagsMask) {
        long resolvedStamp = (flagsMask & 2) != 0 ? System.currentTimeMillis() : 0L;
        // When bit 0 is set the code argument is discarded, e.g. (42, 1) yields code 1000 and
        // stamp 0, while (42, 0) keeps code 42 with stamp 0.
        int resolvedCode = (flagsMask & 1) != 0 ? 1000 : code;
        this.code = resolvedCode;
        this.stamp = resolvedStamp;
    }

    @Override
    public String toString() {
        final StringBuilder sb = StringBuilderFactory.create("RequestResult[code: ")
                .append(code).append(", stamp:").append(stamp).append(']');
        return sb.toString();
    }

    @Override
    public boolean equals(Object obj) {
        if (this == obj) return true;
        if (!(obj instanceof RequestResult)) return false;
        final RequestResult other = (RequestResult) obj;
        if (this.code != other.code) return false;
        // Because the stamp takes part, two default results created in different milliseconds are
        // not equal.
        return this.stamp == other.stamp;
    }

    @Override
    public int hashCode() {
        return 31 * Integer.hashCode(this.code) + Long.hashCode(stamp);
    }
}
