/*
 * Cache-entry store contract: observe every entry as a Flowable, look one up by three ints, and
 * save or delete in batches.
 */
package app.cache;

import io.reactivex.Flowable;

import java.util.List;

public interface CacheDataDao {
    Flowable<List<CacheDataEntity>> loadAll();

    CacheDataEntity findByKey(int i, int i2, int i3);

    void saveEntries(List<CacheDataEntity> list);

    void deleteEntries(List<CacheDataEntity> list);
}
