/*
 * Loads every row of the operation_widget_cloud_config table from a SQLite file named
 * operation-widget.db, turning each row into an OperationWidgetConfigPO and then into
 * ContentValues. The Context, injected through Koin, gives the package name used to build the file
 * path. The database is opened read-write only when databaseLazy is first read, which
 * loadCloudConfigs does. Text columns that hold SQL NULL come back as empty strings.
 */
package com.oplus.ums.card.configuration.widget.data

import android.content.ContentValues
import android.content.Context
import android.database.Cursor
import android.database.sqlite.SQLiteDatabase
import java.io.File
import app.log2.CardLog
import app.view.toContentValues
import org.koin.core.component.KoinComponent
import org.koin.core.component.inject

class WidgetConfigDataBaseHelper: KoinComponent {
    private val contextLazy: Lazy<Context> = inject()

    /**
     * Reading contextLazy.value here means Koin must already supply a Context when this class is
     * built. For package "a.b" on Android, where File.separator is "/", this gives
     * "data/data/a.b/databases/operation-widget.db".
     */
    val dbPath: String = "data" + File.separator + "data" +
            File.separator + contextLazy.value.packageName + File.separator + "databases" +
            File.separator + "operation-widget.db"

    /**
     * OPEN_READWRITE without CREATE_IF_NECESSARY makes the first access throw if the file does not
     * exist. After a successful open, later reads reuse the same handle.
     */
    val databaseLazy: Lazy<SQLiteDatabase> = lazy {
        SQLiteDatabase.openDatabase(dbPath, null,
            SQLiteDatabase.OPEN_READWRITE
        )
    }

    /**
     * Declared as a member extension, so it can only be called inside this class. A NULL column
     * gives "" instead of a null String.
     */
    fun Cursor.getStringOrEmpty(index: Int): String =
        if (isNull(index)) "" else getString(index)

    fun loadCloudConfigs(): ArrayList<ContentValues> {
        val resultList = ArrayList<ContentValues>()

        // SELECT * returns every column, so each value is found by column name rather than by
        // position.
        val cursor = databaseLazy.value.rawQuery("SELECT * FROM operation_widget_cloud_config", null)
        try {
            // If the table is empty, moveToFirst is false, a warning is logged and an empty list
            // is returned.
            if (cursor != null && cursor.moveToFirst()) {
                // Column indices are looked up once, before the loop. If a required column is
                // missing, getColumnIndexOrThrow throws IllegalArgumentException, which leaves the
                // method after the finally block closes the cursor.
                val groupIdIndex = cursor.getColumnIndexOrThrow("groupId")
                val groupTitleIndex = cursor.getColumnIndexOrThrow("groupTitle")
                val groupIconIndex = cursor.getColumnIndexOrThrow("groupIcon")
                val groupOrderIndex = cursor.getColumnIndexOrThrow("groupOrder")
                val typeIndex = cursor.getColumnIndexOrThrow("type")
                val nameIndex = cursor.getColumnIndexOrThrow("name")
                val descIndex = cursor.getColumnIndexOrThrow("desc")
                val previewIndex = cursor.getColumnIndexOrThrow("preview")
                val previewSw480Index = cursor.getColumnIndexOrThrow("previewSw480")
                val sizeIndex = cursor.getColumnIndexOrThrow("size")
                val orderInGroupIndex = cursor.getColumnIndexOrThrow("orderInGroup")
                val packageNameIndex = cursor.getColumnIndexOrThrow("packageName")
                val componenetNameIndex = cursor.getColumnIndexOrThrow("componentName")
                val categoryIndex = cursor.getColumnIndexOrThrow("category")
                val resizableIndex = cursor.getColumnIndexOrThrow("resizable")
                val operatingIconIndex = cursor.getColumnIndexOrThrow("operatingIcon")
                val displayAreaIndex = cursor.getColumnIndexOrThrow("displayArea")
                val minWidthIndex = cursor.getColumnIndexOrThrow("minWidth")
                val minHeightIndex = cursor.getColumnIndexOrThrow("minHeight")
                val loadingIconIndex = cursor.getColumnIndexOrThrow("loadingIcon")
                val loadingBgIconIndex = cursor.getColumnIndexOrThrow("loadingBgIcon")
                val reservedFlagIndex = cursor.getColumnIndexOrThrow("reservedFlag")
                val defaultSubscribedIndex = cursor.getColumnIndexOrThrow("defaultSubscribed")
                val protocolIndex = cursor.getColumnIndexOrThrow("protocol")
                // serviceId is optional in older databases
                val serviceIdIndex = cursor.getColumnIndex("serviceId")

                // This is a do-while because moveToFirst has already placed the cursor on the
                // first row.
                do {
                    // Arguments are passed by position and must match the order of the
                    // OperationWidgetConfigPO constructor. The integer resizable column becomes
                    // true for any nonzero value, so 2 gives true and 0 gives false.
                    val opCfg = OperationWidgetConfigPO(
                        cursor.getInt(groupIdIndex),
                        cursor.getStringOrEmpty(groupTitleIndex),
                        cursor.getStringOrEmpty(groupIconIndex),
                        cursor.getInt(groupOrderIndex),
                        cursor.getInt(typeIndex),
                        cursor.getStringOrEmpty(nameIndex),
                        cursor.getStringOrEmpty(descIndex),
                        cursor.getStringOrEmpty(previewIndex),
                        cursor.getStringOrEmpty(previewSw480Index),
                        cursor.getInt(sizeIndex),
                        cursor.getInt(orderInGroupIndex),
                        cursor.getStringOrEmpty(packageNameIndex),
                        cursor.getStringOrEmpty(componenetNameIndex),
                        cursor.getInt(categoryIndex),
                        cursor.getInt(resizableIndex) != 0,
                        cursor.getInt(operatingIconIndex),
                        cursor.getInt(displayAreaIndex),
                        cursor.getInt(minWidthIndex),
                        cursor.getInt(minHeightIndex),
                        cursor.getStringOrEmpty(loadingIconIndex),
                        cursor.getStringOrEmpty(loadingBgIconIndex),
                        cursor.getInt(reservedFlagIndex),
                        cursor.getInt(defaultSubscribedIndex),
                        cursor.getInt(protocolIndex),
                        if (serviceIdIndex >= 0 && !cursor.isNull(serviceIdIndex)) {
                            cursor.getString(serviceIdIndex)
                        } else {
                            ""
                        }
                    )

                    // Rows are added in the order the cursor returns them, and duplicates are
                    // kept.
                    resultList.add(opCfg.toContentValues())
                } while (cursor.moveToNext())
            } else {
                CardLog.warn("WidgetConfigDataBaseHelper", "cursor: $cursor")
            }
        } finally {
            // Closing in finally releases the cursor on success and also when a column lookup
            // throws.
            cursor?.close()
        }
        // The logged size is the number of rows converted, and it is 0 on the empty path.
        CardLog.debugChunked("WidgetConfigDataBaseHelper", "getOldData size: ${resultList.size}")
        return resultList
    }
}
