/*
 * Deletes card service display rows matched on all three of type, business id and host id, taking
 * the values from an entity passed as a plain Object. The parent class calls bind once per entity;
 * a null field is bound as SQL NULL, which an equality test never matches.
 */
package app.cardservice;

import androidx.room.RoomDatabase;

import app.cardtask.EntityDeleteAdapter;

import sqlite.SqlStatement;

public final class CardServiceDeleteByKeyAdapter extends EntityDeleteAdapter {
    public CardServiceDeleteByKeyAdapter(final RoomDatabase database) {
        super(database);
    }

    @Override
    public final String createQuery() {
        return "DELETE FROM `card_service_display` WHERE `type` = ? AND `business_id` = ? AND `host_id` = ?";
    }

    @Override
    public final void bind(final SqlStatement statement, final Object o) {
        // Anything other than a CardServiceDisplayEntity fails this cast with ClassCastException.
        final CardServiceDisplayEntity entity = (CardServiceDisplayEntity) o;
        if (entity.type == null) {
            statement.bindNull(1);
        } else {
            statement.bindString(1, entity.type);
        }
        if (entity.businessId == null) {
            statement.bindNull(2);
        } else {
            statement.bindString(2, entity.businessId);
        }
        if (entity.hostId == null) {
            statement.bindNull(3);
        } else {
            statement.bindString(3, entity.hostId);
        }
    }
}
