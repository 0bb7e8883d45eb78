package app.settings2;

/**
 * Keys of the chatty-event counters: one counter per app id, log tag and event id.
 */
public final class LogTags {
    public static final KeyBuilder keyBuilder = new KeyBuilder();

    public static final class KeyBuilder {
        /** For example "21000_001_chatty_event". */
        public String buildKey(String appId, String logTag, String eventId) {
            return appId + "_" + logTag + "_" + eventId;
        }
    }
}
