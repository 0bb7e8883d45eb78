/*
 * Holds the DELETE that removes every card service display row whose source equals the single
 * parameter, which callers bind before executing.
 */
package app.cardservice;

import androidx.room.RoomDatabase;

import app.cardtask.SharedStatement;

public final class CardServiceDeleteBySourceAdapter extends SharedStatement {
    public CardServiceDeleteBySourceAdapter(final RoomDatabase database) {
        super(database);
    }

    @Override
    public final String createQuery() {
        return "DELETE FROM card_service_display where source = ?";
    }
}
