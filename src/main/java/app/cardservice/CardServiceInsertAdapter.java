/*
 * Writes card service display entities with INSERT OR REPLACE, so a row that conflicts with an
 * existing one on a uniqueness constraint replaces it instead of failing. bind maps an entity's
 * fields to the four placeholders in column order: each of the three text fields becomes NULL when
 * null, and source is always bound as an integer.
 */
package app.cardservice;

import androidx.room.RoomDatabase;

import app.cardtask.EntityInsertAdapter;

import sqlite.SqlStatement;

public final class CardServiceInsertAdapter extends EntityInsertAdapter {
    public CardServiceInsertAdapter(final RoomDatabase database) {
        super(database);
    }

    @Override
    public final String createQuery() {
        return "INSERT OR REPLACE INTO `card_service_display` (`type`,`business_id`,`host_id`,`source`) VALUES (?,?,?,?)";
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
        statement.bindInt(4, entity.source);
    }
}
