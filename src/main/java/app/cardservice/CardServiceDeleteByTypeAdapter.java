/*
 * Holds a DELETE whose three placeholders are type, business_id and host_id in that order, so a
 * row goes only when all three match.
 */
package app.cardservice;

import androidx.room.RoomDatabase;

import app.cardtask.SharedStatement;

public final class CardServiceDeleteByTypeAdapter extends SharedStatement {
    public CardServiceDeleteByTypeAdapter(final RoomDatabase database) {
        super(database);
    }

    @Override
    public final String createQuery() {
        return "DELETE FROM card_service_display where type = ? and business_id = ? and host_id = ?";
    }
}
