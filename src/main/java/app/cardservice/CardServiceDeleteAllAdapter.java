/*
 * Supplies an unparameterised DELETE that empties the card_service_display table, run through its
 * parent's shared-statement handling.
 */
package app.cardservice;

import androidx.room.RoomDatabase;

import app.cardtask.SharedStatement;

public final class CardServiceDeleteAllAdapter extends SharedStatement {
    public CardServiceDeleteAllAdapter(final RoomDatabase database) {
        super(database);
    }

    @Override
    public final String createQuery() {
        return "DELETE FROM card_service_display";
    }
}
