/*
 * Keeps four running counts of stored tracking events, split into realtime or normal data and
 * plain or hash events. Each count starts at -1, meaning not loaded. The first nextSequence call
 * for a bucket seeds that count from the store, later calls add to it in memory, and resetCounters
 * sets it to zero. All callers of one instance share these counts.
 */
package app.track.scheduler;

import com.oplus.nearx.track.internal.storage.db.app.track.entity.TrackEventAllNet;
import com.oplus.nearx.track.internal.storage.db.app.track.entity.TrackEventHashAllNet;
import com.oplus.nearx.track.internal.storage.db.app.track.entity.TrackEventHashWifi;
import com.oplus.nearx.track.internal.storage.db.app.track.entity.TrackEventWifi;

import app.track.event.TrackEventDao;

import java.util.concurrent.atomic.AtomicInteger;

public final class EventCounter {
    public final TrackEventDao store;

    /**
     * Every counter here uses -1 to mean that it has not yet been read from the store.
     */
    public final AtomicInteger normalEventCount = new AtomicInteger(-1);

    public final AtomicInteger realtimeEventCount = new AtomicInteger(-1);

    public final AtomicInteger normalHashCount = new AtomicInteger(-1);

    public final AtomicInteger realtimeHashCount = new AtomicInteger(-1);

    public EventCounter(TrackEventDao store) {
        this.store = store;
    }

    /**
     * dataType 1 picks the realtime counters and any other value picks the normal ones. eventCode
     * 1 picks plain events and 3 picks hash events. Any other code returns step unchanged.
     */
    public final int nextSequence(
            long timestamp,
            int dataType,
            int eventCode,
            int step
    ) {
        if (dataType == 1) {
            if (eventCode == 1) {
                if (realtimeEventCount.get() == -1) {
                    // The seed is the sum of the AllNet and Wifi entity counts, and it is returned
                    // without adding step. Counts of 5 and 3 give 8, and a later call with step 1
                    // gives 9.
                    int dbCount = store.count(1, TrackEventAllNet.class);
                    int dbWifiCount = store.count(1, TrackEventWifi.class);
                    int total = dbCount + dbWifiCount;

                    realtimeEventCount.set(total);
                    return total;
                }
                // addAndGet applies step atomically, so a negative step lowers the count.
                return realtimeEventCount.addAndGet(step);
            }

            if (eventCode == 3) {
                if (realtimeHashCount.get() == -1) {
                    int dbCount = store.count(1, TrackEventHashAllNet.class);
                    int dbWifiCount = store.count(1, TrackEventHashWifi.class);
                    int total = dbCount + dbWifiCount;
                    realtimeHashCount.set(total);
                    return total;
                }
                return realtimeHashCount.addAndGet(step);
            }

            return step;
        }

        if (eventCode == 1) {
            if (normalEventCount.get() == -1) {
                int dbCount = store.count(0, TrackEventAllNet.class);
                int dbWifiCount = store.count(0, TrackEventWifi.class);
                int total = dbCount + dbWifiCount;
                normalEventCount.set(total);
                return total;
            }
            return normalEventCount.addAndGet(step);
        }

        if (eventCode == 3) {
            if (normalHashCount.get() == -1) {
                int dbCount = store.count(0, TrackEventHashAllNet.class);
                int dbWifiCount = store.count(0, TrackEventHashWifi.class);
                int total = dbCount + dbWifiCount;
                normalHashCount.set(total);
                return total;
            }
            return normalHashCount.addAndGet(step);
        }

        return step;
    }

    /**
     * Sets a bucket to 0 rather than -1, so the next nextSequence call adds step to 0 instead of
     * reloading from the store. A reset followed by step 2 returns 2. Codes other than 1 and 3
     * change nothing.
     */
    public final void resetCounters(
            long timestamp,
            int dataType,
            int eventCode
    ) {
        if (dataType == 1) {
            if (eventCode == 1) {
                realtimeEventCount.set(0);
            } else if (eventCode == 3) {
                realtimeHashCount.set(0);
            }
        } else {
            if (eventCode == 1) {
                normalEventCount.set(0);
            } else if (eventCode == 3) {
                normalHashCount.set(0);
            }
        }
    }
}
