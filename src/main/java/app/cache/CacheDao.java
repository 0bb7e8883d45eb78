/*
 * Data access contract for cached card rows: batch upsert and delete, lookup by three keys, and a
 * live stream.
 */
package app.cache;

import java.util.List;

import io.reactivex.Flowable;

public interface CacheDao {

    void upsertAll(List<CacheDataEntity> list);

    void deleteAll(List<CacheDataEntity> list);

    CacheDataEntity queryByKey(int cardIndex, int cardType, int hostId);

    Flowable<List<CacheDataEntity>> observeAll();

}
