package app.packages;

/**
 * Records which fallback id source DeviceIdHelper.initialize chose ("OP_APP" or "MCS_APP");
 * null until then.
 */
public final class AppSourceTracker {
    private static final AppSourceTracker INSTANCE = new AppSourceTracker();

    public volatile String source;

    public static AppSourceTracker getInstance() {
        return INSTANCE;
    }
}
