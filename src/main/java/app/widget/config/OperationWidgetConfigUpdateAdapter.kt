/*
 * Binds an OperationWidgetConfigPO to an UPDATE of the v2 widget config table that matches rows by
 * type. bind fills all 30 columns in the same order as the insertion adapter, then binds type once
 * more for the WHERE clause. Room compiles createQuery once and calls bind for each entity.
 */
package app.widget.config

import androidx.room.EntityDeletionOrUpdateAdapter
import androidx.room.RoomDatabase
import androidx.sqlite.db.SupportSQLiteStatement
import com.oplus.ums.card.configuration.widget.data.OperationWidgetConfigPO

class OperationWidgetConfigUpdateAdapter(
    database: RoomDatabase
) : EntityDeletionOrUpdateAdapter<OperationWidgetConfigPO>(database) {

    /**
     * SET placeholders 1 to 30 follow the column order in createQuery, and placeholder 31 is the
     * WHERE argument. Inserting a new column therefore shifts the key to 32.
     */
    public override fun bind(statement: SupportSQLiteStatement, obj: OperationWidgetConfigPO) {
        statement.bindLong(1, obj.groupId.toLong())
        if (obj.groupTitle == null) statement.bindNull(2) else statement.bindString(
            2,
            obj.groupTitle
        )
        if (obj.groupIcon == null) statement.bindNull(3) else statement.bindString(
            3,
            obj.groupIcon
        )
        statement.bindLong(4, obj.groupOrder.toLong())
        statement.bindLong(5, obj.type.toLong())
        // A null text field binds SQL NULL. Under OR ABORT no column default is applied, so NULL
        // on a column declared NOT NULL, such as those MIGRATION_1_2 adds, aborts the update.
        if (obj.name == null) statement.bindNull(6) else statement.bindString(6, obj.name)
        if (obj.desc == null) statement.bindNull(7) else statement.bindString(7, obj.desc)
        if (obj.preview == null) statement.bindNull(8) else statement.bindString(8, obj.preview)
        if (obj.previewSw480 == null) statement.bindNull(9) else statement.bindString(
            9,
            obj.previewSw480
        )
        statement.bindLong(10, obj.size.toLong())
        statement.bindLong(11, obj.orderInGroup.toLong())
        if (obj.packageName == null) statement.bindNull(12) else statement.bindString(
            12,
            obj.packageName
        )
        if (obj.componentName == null) statement.bindNull(13) else statement.bindString(
            13,
            obj.componentName
        )
        statement.bindLong(14, obj.category.toLong())
        // resizable becomes 1 or 0, the form the DAO's reader expects.
        statement.bindLong(15, if (obj.resizable) 1 else 0)
        statement.bindLong(16, obj.operatingIcon.toLong())
        statement.bindLong(17, obj.displayArea.toLong())
        statement.bindLong(18, obj.minWidth.toLong())
        statement.bindLong(19, obj.minHeight.toLong())
        if (obj.loadingIcon == null) statement.bindNull(20) else statement.bindString(
            20,
            obj.loadingIcon
        )
        if (obj.loadingBgIcon == null) statement.bindNull(21) else statement.bindString(
            21,
            obj.loadingBgIcon
        )
        statement.bindLong(22, obj.reservedFlag.toLong())
        statement.bindLong(23, obj.defaultSubscribed.toLong())
        statement.bindLong(24, obj.protocol.toLong())
        if (obj.serviceId == null) statement.bindNull(25) else statement.bindString(
            25,
            obj.serviceId
        )
        if (obj.skeletonPicPath == null) statement.bindNull(26) else statement.bindString(
            26,
            obj.skeletonPicPath
        )
        if (obj.skeletonDarkPicPath == null) statement.bindNull(27) else statement.bindString(
            27,
            obj.skeletonDarkPicPath
        )
        if (obj.loadFailPicPath == null) statement.bindNull(28) else statement.bindString(
            28,
            obj.loadFailPicPath
        )
        if (obj.loadFailDp == null) statement.bindNull(29) else statement.bindString(
            29,
            obj.loadFailDp
        )
        statement.bindLong(30, obj.showTitle.toLong())
        // type is bound twice: at 5 to set it and at 31 to find the row. An object with type 7
        // therefore rewrites the rows whose type is 7 and leaves their type unchanged.
        statement.bindLong(31, obj.type.toLong())
    }

    public override fun createQuery(): String {
        // OR ABORT stops the statement and undoes its changes on a constraint violation. Every row
        // whose type equals the bound value is overwritten, not just one.
        return "UPDATE OR ABORT `operation_widget_cloud_config_v2` SET `groupId` = ?,`groupTitle` = ?,`groupIcon` = ?,`groupOrder` = ?,`type` = ?,`name` = ?,`desc` = ?,`preview` = ?,`previewSw480` = ?,`size` = ?,`orderInGroup` = ?,`packageName` = ?,`componentName` = ?,`category` = ?,`resizable` = ?,`operatingIcon` = ?,`displayArea` = ?,`minWidth` = ?,`minHeight` = ?,`loadingIcon` = ?,`loadingBgIcon` = ?,`reservedFlag` = ?,`defaultSubscribed` = ?,`protocol` = ?,`serviceId` = ?,`skeletonPicPath` = ?,`skeletonDarkPicPath` = ?,`loadFailPicPath` = ?,`loadFailDp` = ?,`showTitle` = ? WHERE `type` = ?"
    }
}
