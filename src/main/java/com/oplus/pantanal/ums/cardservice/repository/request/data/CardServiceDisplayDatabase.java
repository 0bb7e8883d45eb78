/*
 * Abstract Room database whose only accessor returns the card display DAO.
 */
package com.oplus.pantanal.ums.cardservice.repository.request.data;

import androidx.room.RoomDatabase;

import app.card.CardDisplayDao;

public abstract class CardServiceDisplayDatabase extends RoomDatabase {
    public abstract CardDisplayDao getDisplayDao();
}
