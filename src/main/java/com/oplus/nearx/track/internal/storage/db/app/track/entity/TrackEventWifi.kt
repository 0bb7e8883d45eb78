package com.oplus.nearx.track.internal.storage.db.app.track.entity

import androidx.annotation.Keep
import app.db.DbColumn
import app.db.DbIndex
import app.db.DbTable
import app.event.EventData

/**
 *常规事件-
 *只在wifi环境下上报
 */
@Keep
@DbTable(tableName = "event_wifi", addedVersion = 1, indices = [DbIndex("event_time")])
data class TrackEventWifi(
    override var _id: Long = 0,
    @DbColumn
    override var data: String = "",
    @DbColumn(dbColumnName = "event_time")
    override var eventTime: Long = 0,
    override val netType: Int = 2,
    override val isRealTime: Boolean = false,
    override val uploadType: Int = 1,
    @DbColumn(addedVersion = 3)
    override val encryptType: Int = 0,
    @DbColumn(dbColumnName = "data_type", defaultValue = "0", addedVersion = 4)
    override val dataType: Int = 0
) : EventData
