/*
 * Callback that receives the database once it is ready.
 */
package app.database;

import com.heytap.baselib.database.ITapDatabase;

public interface DatabaseCallback {
    void onDatabaseReady(ITapDatabase database);
}
