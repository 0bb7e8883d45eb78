/*
 * Abstract Room database whose generated subclass supplies the CacheDao returned by
 * getCacheDataDao.
 */
package com.oplus.pantanal.ums.cardservice.valueobject.cachemanager;

import androidx.room.RoomDatabase;

import app.cache.CacheDao;

public abstract class CacheDataDatabase extends RoomDatabase {
    public abstract CacheDao getCacheDataDao();
}
