/*
 * Keeps event counters in four buckets: track type 1 versus every other type, crossed with process
 * modes 1 and 3. Each counter is seeded lazily from the DAO. The first nextId call for a bucket
 * sums the row counts of two entity tables and returns that sum. Later calls add the caller's
 * step. reset sets a bucket to 0, not -1, so that bucket is not reseeded from the database
 * afterward.
 */
package app.track2;

import com.oplus.nearx.track.internal.storage.db.app.track.entity.TrackEventAllNet;
import com.oplus.nearx.track.internal.storage.db.app.track.entity.TrackEventHashAllNet;
import com.oplus.nearx.track.internal.storage.db.app.track.entity.TrackEventHashWifi;
import com.oplus.nearx.track.internal.storage.db.app.track.entity.TrackEventWifi;

import java.util.concurrent.atomic.AtomicInteger;

import track.event.dao.TrackEventDao;

public final class TrackIdAllocator {

    /**
     * Every counter starts at -1, the marker nextId checks to decide whether to seed from the
     * database.
     */
    public final AtomicInteger secondaryCounter = new AtomicInteger(-1);
    public final AtomicInteger primaryCounter = new AtomicInteger(-1);
    public final AtomicInteger secondaryHashCounter = new AtomicInteger(-1);
    public final AtomicInteger primaryHashCounter = new AtomicInteger(-1);
    public final TrackEventDao database;

    public TrackIdAllocator(TrackEventDao database) {
        this.database = database;
    }

    /**
     * Example: the primary counter is -1 and the two tables report 4 and 6, so the first call
     * returns 10 and the next call with id 1 returns 11. Process modes other than 1 and 3 return
     * id unchanged and touch no counter.
     */
    public final int nextId(long appId, int trackType, int processMode, int id) {

        if (trackType == 1) {

            if (processMode == 1) {
                if (primaryCounter.get() == -1) {
                    // Mode 1 seeds from the AllNet and Wifi entity classes, passing the same first
                    // argument 1 to both queries.
                    int count = database.queryEventCount(1, TrackEventAllNet.class);
                    count += database.queryEventCount(1, TrackEventWifi.class);

                    primaryCounter.set(count);

                    return count;
                }

                // addAndGet adds id to the counter and returns the new total, so id serves as the
                // increment here.
                return primaryCounter.addAndGet(id);
            }

            if (processMode == 3) {
                if (primaryHashCounter.get() == -1) {
                    // Mode 3 counts the Hash variants of the same two entity classes.
                    int count = database.queryEventCount(1, TrackEventHashAllNet.class);
                    count += database.queryEventCount(1, TrackEventHashWifi.class);

                    primaryHashCounter.set(count);

                    return count;
                }

                return primaryHashCounter.addAndGet(id);
            }

            return id;
        } else {

            if (processMode == 1) {
                if (secondaryCounter.get() == -1) {
                    // Every track type other than 1 shares these counters, and its queries pass 0
                    // as the first argument.
                    int count = database.queryEventCount(0, TrackEventAllNet.class);
                    count += database.queryEventCount(0, TrackEventWifi.class);

                    secondaryCounter.set(count);

                    return count;
                }

                return secondaryCounter.addAndGet(id);
            }

            if (processMode == 3) {
                if (secondaryHashCounter.get() == -1) {
                    int count = database.queryEventCount(0, TrackEventHashAllNet.class);
                    count += database.queryEventCount(0, TrackEventHashWifi.class);

                    secondaryHashCounter.set(count);

                    return count;
                }

                return secondaryHashCounter.addAndGet(id);
            }

            return id;
        }
    }

    /**
     * The next nextId for a bucket reset here adds to 0 instead of seeding. Process modes other
     * than 1 and 3 are ignored.
     */
    public final void reset(long appId, int trackType, int processMode) {

        if (trackType == 1) {

            if (processMode == 1) {
                primaryCounter.set(0);
            } else if (processMode == 3) {
                primaryHashCounter.set(0);
            }
        } else {

            if (processMode == 1) {
                secondaryCounter.set(0);
            } else if (processMode == 3) {
                secondaryHashCounter.set(0);
            }
        }
    }
}
