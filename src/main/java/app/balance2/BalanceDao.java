/*
 * Storage contract for balance completeness data. Three readers return the realtime, hash and
 * plain completeness lists, and the other methods clear, delete, update or save records.
 */
package app.balance2;

import com.oplus.nearx.track.internal.storage.db.app.balance.entity.BalanceCompleteness;
import com.oplus.nearx.track.internal.storage.db.app.balance.entity.BalanceHashCompleteness;
import com.oplus.nearx.track.internal.storage.db.app.balance.entity.BalanceRealtimeCompleteness;

import app.event.Event;

import java.util.List;

public interface BalanceDao {
    public abstract List<BalanceRealtimeCompleteness> getRealtimeCompleteness();

    public abstract List<BalanceHashCompleteness> getHashCompleteness();

    public abstract List<BalanceCompleteness> getCompleteness();

    public abstract void clearAll();

    /**
     * deleteRange and updateRange take the same arguments in the same order: start time, end time,
     * then an integer type.
     */
    public abstract void deleteRange(long startTime, long endTime, int type);

    public abstract void updateRange(long startTime, long endTime, int type);

    /**
     * Accepts a list of any Event subtype.
     */
    public abstract void saveRecords(List<? extends Event> list);
}
