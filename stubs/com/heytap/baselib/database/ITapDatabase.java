// Stand-in for the base library's ITapDatabase (not served by any registry): the type of a database
// handle. The project's app.database.DatabaseWrapper is the implementation.
package com.heytap.baselib.database;

public interface ITapDatabase {
}
