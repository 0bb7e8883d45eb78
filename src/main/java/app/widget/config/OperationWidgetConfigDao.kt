/*
 * Reads and writes widget cloud config rows in the v2 table through Room's low-level helpers. A
 * read runs a raw SELECT over a cursor and builds one OperationWidgetConfigPO per row. Writes go
 * through the shared insertion adapter and the shared delete statement. toIdArray opens an outer
 * transaction around deleteAll and insertAll, so their own transactions nest inside it, and the
 * table is replaced either fully or not at all.
 */
package app.widget.config

import androidx.room.RoomDatabase
import androidx.room.RoomSQLiteQuery
import androidx.room.util.getColumnIndexOrThrow
import androidx.room.util.query
import com.oplus.ums.card.configuration.widget.data.OperationWidgetConfigPO

class OperationWidgetConfigDao(
    val database: RoomDatabase
) : WidgetConfigSource {

    /**
     * Created once per DAO and reused for every insert, so Room can reuse its compiled statement
     * across calls.
     */
    val insertionAdapter: OperationWidgetConfigInsertionAdapter = OperationWidgetConfigInsertionAdapter(database)

    init {
        OperationWidgetConfigUpdateAdapter(database)
    }

    /**
     * Shared statement that deleteAll acquires and then releases, so the next call reuses the
     * compiled DELETE.
     */
    val deleteAllStatement: DeleteAllWidgetConfigStatement =
        DeleteAllWidgetConfigStatement(database)


    /**
     * Returns every row in cursor order, or an empty list when the table is empty. The query has
     * no bind arguments, hence the argument count of 0.
     */
    override fun getWidgetConfigs(): List<OperationWidgetConfigPO> {
        val statement = RoomSQLiteQuery.acquire("SELECT * FROM operation_widget_cloud_config_v2",
            0)
        // Throws if the calling thread is inside a suspending Room transaction, because this read
        // is blocking.
        database.assertNotSuspendingTransaction()
        val cursor = query(database, statement, false, null)
        try {
            // Indexes are looked up by name once before the loop, so the table's physical column
            // order does not matter. A missing column throws here, for example the five added by
            // MIGRATION_1_2 on an unmigrated table.
            val int = getColumnIndexOrThrow(cursor, "groupId")
            val str1 = getColumnIndexOrThrow(cursor, "groupTitle")
            val str2 = getColumnIndexOrThrow(cursor, "groupIcon")
            val logoutExecutor = getColumnIndexOrThrow(cursor, "groupOrder")
            val checkNumber = getColumnIndexOrThrow(cursor, "type")
            val roomResultUpdater = getColumnIndexOrThrow(cursor, "name")
            val printManager = getColumnIndexOrThrow(cursor, "desc")
            val baseRecord = getColumnIndexOrThrow(cursor, "preview")
            val rsaKeyGileGatewayImpl = getColumnIndexOrThrow(cursor, "previewSw480")
            val postXEngineRequest = getColumnIndexOrThrow(cursor, "size")
            val fileSystem = getColumnIndexOrThrow(cursor, "orderInGroup")
            val levelDbFactory = getColumnIndexOrThrow(cursor, "packageName")
            val intent01 = getColumnIndexOrThrow(cursor, "componentName")
            val optionsParser = getColumnIndexOrThrow(cursor, "category")
            val responseServicePrivate = getColumnIndexOrThrow(cursor, "resizable")
            val generatePoMethod = getColumnIndexOrThrow(cursor, "operatingIcon")
            val generateFindByIdAndXmlVersionMethod = getColumnIndexOrThrow(cursor, "displayArea")
            val bf = getColumnIndexOrThrow(cursor, "minWidth")
            val staffStandardWorkTime = getColumnIndexOrThrow(cursor, "minHeight")
            val func = getColumnIndexOrThrow(cursor, "loadingIcon")
            val permit = getColumnIndexOrThrow(cursor, "loadingBgIcon")
            val form = getColumnIndexOrThrow(cursor, "reservedFlag")
            val mMimeType = getColumnIndexOrThrow(cursor, "defaultSubscribed")
            val doublePrecision = getColumnIndexOrThrow(cursor, "protocol")
            val controlStation = getColumnIndexOrThrow(cursor, "serviceId")
            val isExStorage = getColumnIndexOrThrow(cursor, "skeletonPicPath")
            val sslConfigurationData = getColumnIndexOrThrow(cursor, "skeletonDarkPicPath")
            val second = getColumnIndexOrThrow(cursor, "loadFailPicPath")
            val irEngineImpl = getColumnIndexOrThrow(cursor, "loadFailDp")
            val nodeUtil = getColumnIndexOrThrow(cursor, "showTitle")
            val result = ArrayList<OperationWidgetConfigPO>(cursor.count)
            while (cursor.moveToNext()) {
                val connectorSpec: Int = cursor.getInt(int)
                // Each text column reads as null when its SQL value is NULL and is then forced
                // non-null with !! below. A NULL in any of these columns therefore ends the read
                // with a NullPointerException.
                val string1 = if (cursor.isNull(str1)) null else cursor.getString(str1)
                val string2 = if (cursor.isNull(str2)) null else cursor.getString(str2)
                val minVersion: Int = cursor.getInt(logoutExecutor)
                val minVersion1: Int = cursor.getInt(checkNumber)
                val string3 = if (cursor.isNull(roomResultUpdater)) null else cursor.getString(roomResultUpdater)
                val string4 = if (cursor.isNull(printManager)) null else cursor.getString(printManager)
                val string5 = if (cursor.isNull(baseRecord)) null else cursor.getString(baseRecord)
                val string6 = if (cursor.isNull(rsaKeyGileGatewayImpl)) null else cursor.getString(rsaKeyGileGatewayImpl)
                val width: Int = cursor.getInt(postXEngineRequest)
                val connectionPool: Int = cursor.getInt(fileSystem)
                val string7 = if (cursor.isNull(levelDbFactory)) null else cursor.getString(levelDbFactory)
                val string8 = if (cursor.isNull(intent01)) null else cursor.getString(intent01)
                val category: Int = cursor.getInt(optionsParser)
                // SQLite has no boolean type, so resizable is stored as an integer, and any
                // nonzero value reads back as true.
                val tmp = cursor.getInt(responseServicePrivate) != 0
                val responseInterceptor: Int = cursor.getInt(generatePoMethod)
                val generateFindMethod: Int = cursor.getInt(generateFindByIdAndXmlVersionMethod)
                val width1: Int = cursor.getInt(bf)
                val height: Int = cursor.getInt(staffStandardWorkTime)
                val string10 = if (cursor.isNull(func)) null else cursor.getString(func)
                val mBgKeepAliveMap = if (cursor.isNull(permit)) null else cursor.getString(permit)
                val reservedFlag: Int = cursor.getInt(form)
                val column = cursor.getInt(mMimeType)
                val respond: Int = cursor.getInt(doublePrecision)
                val genFilterMethod = if (cursor.isNull(controlStation)) null else cursor.getString(controlStation)
                val genDaoUtilMethod = if (cursor.isNull(isExStorage)) null else cursor.getString(isExStorage)
                val genSqlUtilMethod = if (cursor.isNull(sslConfigurationData)) null else cursor.getString(sslConfigurationData)
                val genListMethod = if (cursor.isNull(second)) null else cursor.getString(second)
                val node = if (cursor.isNull(irEngineImpl)) null else cursor.getString(irEngineImpl)
                val showTitle: Int = cursor.getInt(nodeUtil)
                // The arguments are positional, so their order must match the parameter order of
                // the OperationWidgetConfigPO constructor.
                result.add(
                    OperationWidgetConfigPO(
                        connectorSpec,
                        string1!!,
                        string2!!,
                        minVersion,
                        minVersion1,
                        string3!!,
                        string4!!,
                        string5!!,
                        string6!!,
                        width,
                        connectionPool,
                        string7!!,
                        string8!!,
                        category,
                        tmp,
                        responseInterceptor,
                        generateFindMethod,
                        width1,
                        height,
                        string10!!,
                        mBgKeepAliveMap!!,
                        reservedFlag,
                        column,
                        respond,
                        genFilterMethod!!,
                        genDaoUtilMethod!!,
                        genSqlUtilMethod!!,
                        genListMethod!!,
                        node!!,
                        showTitle
                    )
                )
            }
            return result
        } finally {
            // Closing the cursor and releasing the pooled query in finally still happens when a
            // column lookup or a !! throws.
            cursor.close()
            statement.release()
        }
    }

    /**
     * Returns how many rows were removed, for example 12 for a table holding 12 configs, or 0 for
     * an empty table.
     */
    fun deleteAll(): Int {
        database.assertNotSuspendingTransaction()
        val acquire = deleteAllStatement.acquire()
        // When called from toIdArray, this transaction nests inside the outer one, and only the
        // outer commit makes the delete permanent.
        database.beginTransaction()
        try {
            val executeUpdateDelete = acquire.executeUpdateDelete()
            database.setTransactionSuccessful()
            return executeUpdateDelete
        } finally {
            database.endTransaction()
            deleteAllStatement.release(acquire)
        }
    }

    // 在同一事务中清空旧配置并写入新配置，返回插入的行 id
    override fun toIdArray(list: List<OperationWidgetConfigPO>): LongArray {
        // If deleteAll or insertAll throws, setTransactionSuccessful is skipped, and
        // endTransaction rolls back both steps, keeping the previous rows.
        database.beginTransaction()
        try {
            deleteAll()
            val ls = insertAll(list)
            database.setTransactionSuccessful()
            return ls
        } finally {
            database.endTransaction()
        }
    }

    /**
     * Returns one row id per element, in list order, or an empty array for an empty list.
     */
    fun insertAll(list: List<OperationWidgetConfigPO>): LongArray {
        database.assertNotSuspendingTransaction()
        database.beginTransaction()
        try {
            // The adapter runs INSERT OR REPLACE, so an element that clashes with an existing row
            // on a unique key replaces that row instead of failing.
            val ls = insertionAdapter.insertAndReturnIdsArray(list)
            database.setTransactionSuccessful()
            return ls
        } finally {
            database.endTransaction()
        }
    }
}
