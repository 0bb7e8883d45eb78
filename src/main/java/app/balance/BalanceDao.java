package app.balance;

import com.oplus.nearx.track.internal.storage.db.app.balance.entity.BalanceCompleteness;
import com.oplus.nearx.track.internal.storage.db.app.balance.entity.BalanceHashCompleteness;
import com.oplus.nearx.track.internal.storage.db.app.balance.entity.BalanceRealtimeCompleteness;

import java.util.List;

/**
 * Storage for balance event records and their completeness statistics. Updates and deletes select
 * rows by a start/end time range together with an accepted value.
 */
public interface BalanceDao {

    void removeEntities(List<? extends app.event.Event> beans);


    /**
     * Adds created events to the open count of eventTime.
     */
    void insertCreateCompleteness(long eventTime, long count, int uploadType);


    /**
     * Adds uploaded events to the open count of eventTime.
     */
    void insertUploadCompleteness(long eventTime, long count, int uploadType);

    /**
     * 清空.
     */
    void clear();

    /**
     * Get the completeness statistic data of real time.
     */
    List<BalanceRealtimeCompleteness> getRealtimeCompleteness();

    /**
     * Get the completeness statistic data.
     */
    List<BalanceCompleteness> getCompleteness();

    /**
     * Get the hash completeness statistic data.
     */
    List<BalanceHashCompleteness> getHashCompleteness();
}
