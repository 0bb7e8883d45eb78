package app.scheduler;

/**
 * Marker read by {@link IoThreadFactory} before it makes a thread, so this class is initialised
 * before the first card-config IO thread starts.
 */
public final class ThreadCfgFlag {

    public static final ThreadCfgFlag INSTANCE = new ThreadCfgFlag();

    private ThreadCfgFlag() {
    }
}
