/*
 * Mixes an app id, track type and process mode into one int. For example, appId 5, type 1, mode 3
 * gives (5+1)*3 = 18.
 */
package app.track2;

public final class IdHasher {
    public static int hash(long originAppId, int trackType, int processMode) {
        return (Long.hashCode(originAppId) + trackType) * processMode;
    }
}
