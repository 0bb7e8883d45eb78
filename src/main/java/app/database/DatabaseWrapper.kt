/*
 * Wraps a SupportSQLiteOpenHelper around a schema built from the entity classes in DatabaseConfig,
 * and offers insert, query, count, update, delete, raw SQL and transaction calls on it. The
 * constructor registers those entities in a TableRegistry before it creates the helper.
 * SchemaCallback later reads that registry to emit CREATE TABLE, CREATE INDEX and ALTER TABLE
 * statements when the helper opens the file. Each top-level method calls ensureOpen, gets a
 * readable or writable database, hands row mapping to EntityDatabase, and turns any failure other
 * than SQLiteDowngradeException into a default result.
 */
package app.database

import android.app.Activity
import android.content.ContentValues
import android.content.Context
import android.text.TextUtils
import app.config.RequestOptions
import android.database.sqlite.SQLiteDatabase
import androidx.sqlite.db.SupportSQLiteOpenHelper
import app.entity.DbColumnEntity
import app.entity.DbTableEntity
import app.log.NoOpListener
import androidx.sqlite.db.SupportSQLiteDatabase
import app.table.TableRegistry
import com.heytap.baselib.database.ITapDatabase
import com.heytap.baselib.database.utils.SQLiteDowngradeException
import java.util.Objects
import java.util.concurrent.ExecutorService
import java.util.concurrent.Executors

class DatabaseWrapper(context: Context, dbConfig: DatabaseConfig) : ITapDatabase {
    /**
     * Assigned once in init; the schema callbacks run only when this helper first hands out a
     * readable or writable database.
     */
    internal val openHelper: SupportSQLiteOpenHelper
    /**
     * Shared by SchemaCallback, the top-level methods and every DbSession, so all of them resolve
     * class-to-table mappings the same way.
     */
    private val tableRegistry = TableRegistry()
    var config: DatabaseConfig = dbConfig
        private set

    object SingleThreadExecutorFactory : () -> ExecutorService {

        override fun invoke(): ExecutorService {
            return Executors.newSingleThreadExecutor()
        }
    }

    companion object {
        /**
         * Built on first access and then shared by every DatabaseWrapper instance; SYNCHRONIZED
         * makes concurrent first accesses get the same single-thread executor.
         */
        val executorHolder: Lazy<ExecutorService> = lazy(
            LazyThreadSafetyMode.SYNCHRONIZED,
            SingleThreadExecutorFactory
        )
    }

    /**
     * The version given here is compared by the helper with the file's stored version to pick
     * onCreate, onUpgrade or onDowngrade.
     */
    inner class SchemaCallback(version: Int) : SupportSQLiteOpenHelper.Callback(version) {

        override fun onDowngrade(db: SupportSQLiteDatabase, oldVersion: Int, newVersion: Int) {
            // Throws NullPointerException first if config has no downgradeHandler; otherwise the
            // downgrade exception below always ends the open.
            Objects.requireNonNull(config.downgradeHandler)
            // Rethrown by every top-level method so callers can tell a downgrade apart from
            // ordinary failures, which are swallowed.
            throw SQLiteDowngradeException("Can't downgrade database from version $oldVersion to $newVersion")
        }

        // Creates the tables of all registered entities, then their indices.
        override fun onCreate(db: SupportSQLiteDatabase) {
            // All table statements are collected and run before any index statement, so each
            // CREATE INDEX finds its table already present.
            val createTableSql: MutableList<String> = mutableListOf()
            for (entry in tableRegistry.mDbTableMap.entries) {
                val sql: String? = tableRegistry.findTableName(entry.key)
                if (sql != null) {
                    createTableSql.add(sql)
                }
            }
            for (sql: String in createTableSql) {
                // A failing statement is skipped silently and the loop goes on with the next one.
                try {
                    (db as? SupportSQLiteDatabase)?.apply {
                        execSQL(sql)
                    }
                } catch (e: Exception) {
                }
            }
            val createIndexSql: MutableList<String> = mutableListOf()
            for (entry in tableRegistry.mDbTableMap.entries) {
                val desc: DbTableEntity = entry.value
                val tableName: String? = desc.name
                if (tableName == null || desc.indices.isEmpty()) {
                    continue
                }
                for (index in desc.indices) {
                    val columns: MutableList<String> = mutableListOf()
                    val createBuilder: StringBuilder = StringBuilder()
                    // The name joins the table and its column names with underscores, e.g. table
                    // user with columns a and b gives index_user_a_b.
                    createBuilder.append("index_" + tableName)
                    for (name: String in index.value) {
                        createBuilder.append("_$name")
                        columns.add(name)
                    }
                    val indexName: String = createBuilder.toString()
                    val createSql: String? = if (tableName.isEmpty()) {
                        null
                    } else {
                        val builder = StringBuilder()
                        // For that example the statement is CREATE INDEX IF NOT EXISTS
                        // index_user_a_b ON user(a, b); IF NOT EXISTS lets a repeated run pass
                        // without error.
                        builder.append("CREATE INDEX IF NOT EXISTS " + indexName + " ON " + tableName)
                        // With no columns the parentheses are left off entirely.
                        if (columns.isNotEmpty()) {
                            builder.append("(")
                            for ((i, item: String) in columns.withIndex()) {
                                if (i == 0) {
                                    builder.append(item)
                                } else {
                                    builder.append(", $item")
                                }
                            }
                            builder.append(")")
                        }
                        builder.toString()
                    }
                    if (createSql != null) {
                        createIndexSql.add(createSql)
                    }
                }
            }
            for (sql: String in createIndexSql) {
                try {
                    (db as? SupportSQLiteDatabase)?.apply {
                        execSQL(sql)
                    }
                } catch (e: Exception) {
                }
            }
        }

        // Tables newer than oldVersion are created; columns newer than oldVersion are added to existing tables.
        override fun onUpgrade(db: SupportSQLiteDatabase, oldVersion: Int, newVersion: Int) {
            // Equal or lower versions produce no statements; downgrades go through onDowngrade
            // instead.
            if (oldVersion >= newVersion) {
                return
            }
            val upgradeSql: MutableList<String> = mutableListOf()
            val tables = tableRegistry.mDbTableMap.keys
            for (table in tables) {
                val entity: DbTableEntity? = tableRegistry.mDbTableMap[table]
                // Such an entity gets its full statement from findTableName and is skipped for
                // column changes, since its columns come with it.
                if (entity!!.count.toInt() > oldVersion) {
                    val sql: String? = tableRegistry.findTableName(table)
                    if (sql != null) {
                        upgradeSql.add(sql)
                    }
                    continue
                }
                if (table == null) {
                    continue
                }
                val tableName: String? = tableRegistry.mDbTableMap[table]?.name
                if (TextUtils.isEmpty(tableName)) {
                    continue
                }
                val columns = tableRegistry.mDbColumnMap[table]?.entries
                var columnSql: MutableList<String>? = null
                if (columns != null) {
                    columnSql = mutableListOf()
                    for (column in columns) {
                        val columnName: String? = column.key
                        val dbColumnEntity: DbColumnEntity? = column.value
                        // Only columns whose count is above oldVersion are added, e.g. with
                        // oldVersion 2 a column with count 3 is added and one with count 2 is not.
                        if (TextUtils.isEmpty(columnName) || dbColumnEntity!!.count.toInt() <= oldVersion) {
                            continue
                        }
                        val builder: StringBuilder = StringBuilder()
                        // For table user and column age this starts "alter table user add column
                        // age " followed by the SQL type from sqlType.
                        builder.append("alter table $tableName add column ${dbColumnEntity.name} ")
                        builder.append(
                            tableRegistry.sqlType(
                                dbColumnEntity.type
                            )
                        )
                        if (dbColumnEntity.notNullUnique) {
                            builder.append(" not null unique")
                        }
                        // The default is appended as is, so its text form must already be valid
                        // SQL for that column type.
                        val defaultValue: Any? = tableRegistry.defaultValueOf(
                            type = dbColumnEntity.type,
                            typeName = dbColumnEntity.typeName
                        )
                        if (defaultValue != null) {
                            builder.append(" default ")
                            builder.append(defaultValue)
                        }
                        columnSql.add(builder.toString())
                    }
                }
                // Tables with no new columns add nothing to the batch.
                if (columnSql == null || columnSql.isEmpty()) {
                    continue
                }
                upgradeSql.addAll(columnSql)
            }
            // Each statement runs in its own try, so one failure doesn't stop the others. Nothing
            // runs unless db is a SupportSQLiteDatabase.
            for (sql: String in upgradeSql) {
                try {
                    (db as? SupportSQLiteDatabase)?.apply {
                        execSQL(sql)
                    }
                } catch (_: Exception) {
                }
            }
        }
    }

    /**
     * The Activity is swapped for its application context so the helper does not hold a reference
     * to the Activity.
     */
    init {
        var mContext: Context? = context
        if (mContext is Activity) {
            mContext = mContext.applicationContext
        }
        // Must come before the helper is built, because onCreate and onUpgrade read the maps this
        // fills.
        tableRegistry.registerEntities(this.config.entities)
        val databaseName: String? = config.databaseName
        val baseCallback: SchemaCallback = SchemaCallback(config.version)
        if (mContext == null) {
            throw IllegalArgumentException("Must set a non-null context to create the configuration.")
        } else {
            this.openHelper = EntityDatabase().create(
                SupportSQLiteOpenHelper.Configuration.builder(mContext).name(databaseName).callback(baseCallback).build()
            )
        }
    }

    /**
     * Bound to one already open database inside transaction; it catches nothing, so any exception
     * reaches transaction and skips setTransactionSuccessful.
     */
    class DbSession(mDb: SupportSQLiteDatabase, mParser: TableRegistry) : ITapDatabase {

        private val database: SupportSQLiteDatabase = mDb
        private val parser: TableRegistry = mParser

        fun <T> query(queryParam: RequestOptions, classType: Class<T>): List<T>? {
            @Suppress("UNCHECKED_CAST")
            return EntityDatabase.queryEntities(parser, classType, database, queryParam) as List<T>?
        }

        fun insertAll(entityList: List<Any>): Array<Long?>? {
            return EntityDatabase.insertAll(parser, database, entityList)
        }

        fun execute(sql: String) {
            this.database.execSQL(sql)
        }

        fun update(
            values: ContentValues,
            nullColumnHack: String?,
            classType: Class<*>
        ) {
            val tableName: String? = parser.tableName(classType)
            if (TextUtils.isEmpty(tableName)) {
                return
            }
            // nullColumnHack is passed in the where-clause position, so null updates every row of
            // the table.
            this.database.update(tableName!!, SQLiteDatabase.CONFLICT_NONE, values, nullColumnHack, null)
        }
    }

    /**
     * Returns null on any failure other than a downgrade, which is rethrown.
     */
    fun insertAll(entityList: List<Any>): Array<Long>? {
        ensureOpen()
        try {
            val db: SupportSQLiteDatabase = openHelper.writableDatabase
            @Suppress("UNCHECKED_CAST")
            return EntityDatabase.insertAll(tableRegistry, db, entityList) as Array<Long>?
        } catch (e: Exception) {
            if (e is SQLiteDowngradeException) {
                throw e
            }
            return null
        }
    }

    /**
     * The connection is closed in every case. endTransaction is reached in every case once the
     * transaction has begun, and non-downgrade exceptions from the callback are swallowed.
     */
    fun transaction(callback: DatabaseCallback) {
        var database: SupportSQLiteDatabase? = null
        try {
            // Getting the database here may first run the schema callbacks, which is how a
            // downgrade exception can arise.
            database = openHelper.writableDatabase
            if (database != null) {
                database.beginTransaction()
                try {
                    // If the callback throws, setTransactionSuccessful is never reached, so
                    // endTransaction rolls back everything the callback wrote.
                    callback.onDatabaseReady(DbSession(database, tableRegistry))
                    database.setTransactionSuccessful()
                } finally {
                    database.endTransaction()
                }
            }
        } catch (e: Exception) {
            if (e is SQLiteDowngradeException) {
                throw e
            }
        } finally {
            if (database != null) {
                NoOpListener.closeQuietly(database)
            }
        }
    }

    fun ensureOpen() {
        // Throws NullPointerException when config is null; it does not open or check the database.
        Objects.requireNonNull(this.config)
    }

    /**
     * Errors other than a downgrade are dropped, so the caller cannot tell whether the statement
     * ran.
     */
    fun execSql(sql: String) {
        ensureOpen()
        try {
            val db: SupportSQLiteDatabase = openHelper.writableDatabase
            db.execSQL(sql)
        } catch (e: Exception) {
            if (e is SQLiteDowngradeException) {
                throw e
            }
        }
    }

    /**
     * The returned list is cast to List<T> without a check; a failure other than a downgrade
     * yields null rather than an empty list.
     */
    fun <T> query(queryParam: RequestOptions, classType: Class<T>): List<T>? {
        ensureOpen()
        try {
            val db: SupportSQLiteDatabase = openHelper.readableDatabase
            @Suppress("UNCHECKED_CAST")
            return EntityDatabase.queryEntities(
                tableRegistry,
                classType,
                db,
                queryParam
            ) as List<T>?
        } catch (e: Exception) {
            if (e is SQLiteDowngradeException) {
                throw e
            }
            return null
        }
    }

    /**
     * A failure other than a downgrade returns 0, the same as a matching set with no rows.
     */
    fun count(classType: Class<*>, whereClause: String?): Int {
        ensureOpen()
        try {
            val db: SupportSQLiteDatabase = openHelper.readableDatabase
            return EntityDatabase.countRows(
                tableRegistry,
                classType,
                whereClause,
                db
            )
        } catch (e: Exception) {
            if (e is SQLiteDowngradeException) {
                throw e
            }
            return 0
        }
    }

    fun update(values: ContentValues, nullColumnHack: String?, classType: Class<*>) {
        ensureOpen()
        try {
            val database: SupportSQLiteDatabase = openHelper.writableDatabase
            val tableName: String? = tableRegistry.tableName(classType)
            if (TextUtils.isEmpty(tableName)) {
                return
            }
            // The inner try swallows errors from the update itself, while the outer one covers
            // opening the database and resolving the table name.
            try {
                database.update(tableName!!, SQLiteDatabase.CONFLICT_NONE, values, nullColumnHack, null)
            } catch (_: Exception) {
            }
        } catch (e: Exception) {
            if (e is SQLiteDowngradeException) {
                throw e
            }
        }
    }

    fun delete(nullColumnHack: String?, classType: Class<*>) {
        ensureOpen()
        try {
            val database: SupportSQLiteDatabase = openHelper.writableDatabase
            val tableName: String? = tableRegistry.tableName(classType)
            if (TextUtils.isEmpty(tableName)) {
                return
            }
            // nullColumnHack is used as the where clause here, so null deletes every row of the
            // table.
            database.delete(tableName!!, nullColumnHack, null)
        } catch (e: Exception) {
            if (e is SQLiteDowngradeException) {
                throw e
            }
        }
    }
}
