package com.oplus.nearx.track.internal.storage.db.app.track.entity

import androidx.annotation.Keep

import event.TrackEvent
import orm.ColumnInfo
import orm.DbIndex
import orm.TableEntity

/**
 * encryptType and data_type were added in later schema versions. data_type's default of "0" gives
 * rows written before version 4 a dataType of 0.
 */
@TableEntity(
    tableName = "event_all_net", indices = [DbIndex("event_time")], addedVersion = 1
)
@Keep
data class TrackEventAllNet(
    override var _id: Long = 0L,
    @ColumnInfo
    override var data: String = "",
    @ColumnInfo(dbColumnName = "event_time")
    override var eventTime: Long = 0L,
    override val netType: Int = 1,
    override val isRealTime: Boolean = false,
    override val uploadType: Int = 1,
    @ColumnInfo(addedVersion = 3)
    override val encryptType: Int = 0,
    @ColumnInfo(addedVersion = 4, dbColumnName = "data_type", defaultValue = "0")
    override val dataType: Int = 0,
) : TrackEvent
