// Stand-in for the base library's SQLiteDowngradeException (not served by any registry): thrown when
// a database file is newer than the schema version asked for.
package com.heytap.baselib.database.utils;

public class SQLiteDowngradeException extends RuntimeException {
    public SQLiteDowngradeException(String message) {
        super(message);
    }
}
