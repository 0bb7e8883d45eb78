package app.scheduler;

/**
 * Marker read by {@link MultiThreadFactory} before it makes a thread, so this class is initialised
 * before the first card-config multi thread starts.
 */
public final class MultiCfgFlag {

    public static final MultiCfgFlag INSTANCE = new MultiCfgFlag();

    private MultiCfgFlag() {
    }
}
