/*
 * Provides a lazily created singleton alongside a separate DEFAULT instance, arrays of Android
 * attribute ids, a static Koin reference, and tryTrack, which only writes a log entry.
 */
package app.statistics;

import android.util.Log;

public final class StatisticsManager {

    public final static int[] ATTRS_NAME_ID_TAG = new int[]{android.R.attr.name, android.R.attr.id, android.R.attr.tag};
    public final static int[] ATTRS_NAME_TAG = new int[]{android.R.attr.name, android.R.attr.tag};

    public static StatisticsManager instance;

    public static org.koin.core.Koin koinApp;

    public static final StatisticsManager DEFAULT = new StatisticsManager();
    public static StatisticsManager getInstance() {
        synchronized (StatisticsManager.class) {
            if (instance == null) {
                instance = new StatisticsManager();
            }
        }
        return instance;
    }

    public org.koin.core.Koin getKoinApp() {
        // koinApp must be assigned before this call, and until then the call throws
        // IllegalStateException.
        if (koinApp == null) {
            throw new IllegalStateException("KoinApplication has not been started".toString());
        }
        return koinApp;
    }

    /**
     * Only logs an error under the StatisticsManager tag; nothing is sent or returned.
     */
    public void tryTrack() {
        try {
            Log.e("StatisticsManager", "a.尝试使用统计上报库v3[com.oplus.nearx:track]失败:数据未成功上报，库未接入");
        } catch (NoClassDefFoundError e) {
            Log.w("StatisticsManager", "a.尝试使用统计上报库v3[com.oplus.nearx:track]失败:数据未成功上报，库未接入", e);
        } catch (Throwable e) {
            Log.w("StatisticsManager", "[nearx:track]数据上报失败", e);
        }
    }
}
