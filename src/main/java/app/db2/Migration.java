/*
 * Base for database migrations: subclasses act on the given SupportSQLiteDatabase in migrate, and
 * the two version numbers mark the step covered.
 */
package app.db2;

import androidx.sqlite.db.SupportSQLiteDatabase;

public abstract class Migration {
    public final int startVersion;
    public final int endVersion;

    public Migration(int startVersion, int endVersion) {
        this.startVersion = startVersion;
        this.endVersion = endVersion;
    }

    public abstract void migrate(SupportSQLiteDatabase db);
}
