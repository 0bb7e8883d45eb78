package app.widget.config

import androidx.room.RoomDatabase
import androidx.room.RoomSQLiteQuery
import androidx.room.util.CursorUtil
import androidx.room.util.DBUtil
import com.oplus.ums.card.configuration.widget.data.OperationWidgetConfigPO

/**
 * Reads and writes operation_widget_cloud_config_v2. Every write runs inside a transaction that
 * commits only if setTransactionSuccessful is reached.
 */
class OperationWidgetConfigDao(
    val database: RoomDatabase
) : WidgetConfigSource {

    val insertionAdapter: OperationWidgetConfigInsertionAdapter = OperationWidgetConfigInsertionAdapter(database)

    /**
     * The update adapter is built here but no reference to it is kept.
     */
    init {
        OperationWidgetConfigUpdateAdapter(database)
    }

    val deleteAllStatement: DeleteAllWidgetConfigStatement =
        DeleteAllWidgetConfigStatement(database)


    override fun getWidgetConfigs(): List<OperationWidgetConfigPO> {
        // The query has no placeholders, so the argument count is 0.
        val statement = RoomSQLiteQuery.acquire("SELECT * FROM operation_widget_cloud_config_v2",
            0)
        database.assertNotSuspendingTransaction()
        val cursor = DBUtil.if__4(database, statement)
        try {
            // Each value found here is the column position later passed to cursor.getInt or
            // getString. Columns are looked up by name, so the table's column order does not
            // matter.
            val int = CursorUtil.do__5(cursor, "groupId")
            val str1 = CursorUtil.do__5(cursor, "groupTitle")
            val str2 = CursorUtil.do__5(cursor, "groupIcon")
            val logoutExecutor = CursorUtil.do__5(cursor, "groupOrder")
            val checkNumber = CursorUtil.do__5(cursor, "type")
            val roomResultUpdater = CursorUtil.do__5(cursor, "name")
            val printManager = CursorUtil.do__5(cursor, "desc")
            val baseRecord = CursorUtil.do__5(cursor, "preview")
            val rsaKeyGileGatewayImpl = CursorUtil.do__5(cursor, "previewSw480")
            val postXEngineRequest = CursorUtil.do__5(cursor, "size")
            val fileSystem = CursorUtil.do__5(cursor, "orderInGroup")
            val levelDbFactory = CursorUtil.do__5(cursor, "packageName")
            val intent01 = CursorUtil.do__5(cursor, "componentName")
            val optionsParser = CursorUtil.do__5(cursor, "category")
            val responseServicePrivate = CursorUtil.do__5(cursor, "resizable")
            val generatePoMethod = CursorUtil.do__5(cursor, "operatingIcon")
            val generateFindByIdAndXmlVersionMethod = CursorUtil.do__5(cursor, "displayArea")
            val bf = CursorUtil.do__5(cursor, "minWidth")
            val staffStandardWorkTime = CursorUtil.do__5(cursor, "minHeight")
            val func = CursorUtil.do__5(cursor, "loadingIcon")
            val permit = CursorUtil.do__5(cursor, "loadingBgIcon")
            val form = CursorUtil.do__5(cursor, "reservedFlag")
            val mMimeType = CursorUtil.do__5(cursor, "defaultSubscribed")
            val doublePrecision = CursorUtil.do__5(cursor, "protocol")
            val controlStation = CursorUtil.do__5(cursor, "serviceId")
            val isExStorage = CursorUtil.do__5(cursor, "skeletonPicPath")
            val sslConfigurationData = CursorUtil.do__5(cursor, "skeletonDarkPicPath")
            val second = CursorUtil.do__5(cursor, "loadFailPicPath")
            val irEngineImpl = CursorUtil.do__5(cursor, "loadFailDp")
            val nodeUtil = CursorUtil.do__5(cursor, "showTitle")
            // The list is presized to the row count, and an empty table returns an empty list.
            val result = ArrayList<OperationWidgetConfigPO>(cursor.count)
            while (cursor.moveToNext()) {
                val connectorSpec: Int = cursor.getInt(int)
                // Text columns are checked with isNull so that a SQL NULL becomes a Kotlin null,
                // not a string.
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
                // resizable is stored as an integer, and any non-zero value reads as true.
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
                // These arguments are positional and must follow the constructor order of
                // OperationWidgetConfigPO. Swapping two Int or two String values would still
                // compile but give wrong fields.
                result.add(
                    OperationWidgetConfigPO(
                        connectorSpec,
                        string1,
                        string2,
                        minVersion,
                        minVersion1,
                        string3,
                        string4,
                        string5,
                        string6,
                        width,
                        connectionPool,
                        string7,
                        string8,
                        category,
                        tmp,
                        responseInterceptor,
                        generateFindMethod,
                        width1,
                        height,
                        string10,
                        mBgKeepAliveMap,
                        reservedFlag,
                        column,
                        respond,
                        genFilterMethod,
                        genDaoUtilMethod,
                        genSqlUtilMethod,
                        genListMethod,
                        node,
                        showTitle
                    )
                )
            }
            return result
        } finally {
            // The cursor and statement are released on every path, including when a row fails to
            // read.
            cursor.close()
            statement.public__3()
        }
    }

    /**
     * Returns the number of rows deleted, and 0 when the table is already empty.
     */
    fun deleteAll(): Int {
        database.assertNotSuspendingTransaction()
        val acquire = deleteAllStatement.acquire()
        database.beginTransaction()
        try {
            val executeUpdateDelete = acquire.executeUpdateDelete()
            database.setTransactionSuccessful()
            return executeUpdateDelete
        } finally {
            database.endTransaction()
            // The shared statement is handed back after the transaction ends, even if the delete
            // threw.
            deleteAllStatement.release(acquire)
        }
    }

    // 在同一事务中清空旧配置并写入新配置，返回插入的行 id
    override fun toIdArray(list: List<OperationWidgetConfigPO>): LongArray {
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
     * Returns one row id per list element, in list order. An empty list gives an empty array.
     */
    fun insertAll(list: List<OperationWidgetConfigPO>): LongArray {
        database.assertNotSuspendingTransaction()
        database.beginTransaction()
        try {
            val ls = insertionAdapter.insertAndReturnIdsArray(list)
            database.setTransactionSuccessful()
            return ls
        } finally {
            database.endTransaction()
        }
    }
}
