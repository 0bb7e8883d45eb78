package com.oplus.ums.card.configuration.data;

import androidx.room.RoomDatabase;

/**
 * The type Card config database.
 */
public abstract class CardConfigDatabase extends RoomDatabase {
    /**
     * Card config dao dao.
     *
     * @return the dao
     */
    public abstract CardConfigDao cardConfigDao();

    /**
     * Local seeding card dao dao.
     *
     * @return the dao
     */
    public abstract LocalSeedingCardDao localSeedingCardConfigDao();

    /**
     * Cloud card config dao cloud card config dao.
     *
     * @return cloud card config dao
     */
    public abstract CloudCardConfigDao cloudCardConfigDao();

    public abstract PackageRecordDao packageRecordDao();

    public abstract LocalAppCardDao localAppCardConfigDao();

    public abstract LocalRpkCardDao localRpkCardConfigDao();
}
