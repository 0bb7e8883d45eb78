/*
 * Provides one process-wide Room database stored in the file authentication.db. It is built lazily
 * on the first getInstance call, using double-checked locking, and exposes the auth DAO through
 * getAuthDao.
 */
package com.oplus.ocs.authenticate.data;

import android.content.Context;

import androidx.room.RoomDatabase;

import app.auth.cache.Identifiable;
import roomsupport.DatabaseBuilders;

public abstract class AuthenticationDb extends RoomDatabase {
    /**
     * Volatile so that a thread reading this without the lock sees a fully built database and not
     * a partly published one.
     */
    public static volatile AuthenticationDb instance;

    public static AuthenticationDb getInstance(Context context) {
        if (instance == null) {
            synchronized (AuthenticationDb.class) {
                // The second null check inside the lock stops two racing callers from each
                // building a database.
                if (instance == null) {
                    // Uses the application context so that the singleton does not keep a
                    // shorter-lived caller context alive.
                    RoomDatabase.Builder databaseBuilder = DatabaseBuilders.databaseBuilder(context.getApplicationContext(), AuthenticationDb.class, "authentication.db");
                    databaseBuilder.this__2 = true;
                    databaseBuilder.for__4();
                    instance = (AuthenticationDb) databaseBuilder.build();
                }
            }
        }
        return instance;
    }

    public abstract Identifiable getAuthDao();
}
