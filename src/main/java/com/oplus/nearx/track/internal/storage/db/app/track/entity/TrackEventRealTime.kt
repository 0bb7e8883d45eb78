package com.oplus.nearx.track.internal.storage.db.app.track.entity

import androidx.annotation.Keep
import app.db.DbColumn
import app.db.DbIndex
import app.db.DbTable
import app.event.EventData

/**
 * Real-time events (uploadType 2), sent over any network.
 */
@Keep
@DbTable(tableName = "event_realtime", addedVersion = 1, indices = [DbIndex("event_time")])
data class TrackEventRealTime(
    override var _id: Long = 0,
    @DbColumn
    override var data: String = "",
    @DbColumn(dbColumnName = "event_time")
    override var eventTime: Long = 0,
    override val netType: Int = 1,
    override val isRealTime: Boolean = true,
    override val uploadType: Int = 2,
    @DbColumn(addedVersion = 3)
    override val encryptType: Int = 0,
    @DbColumn(dbColumnName = "data_type", defaultValue = "0", addedVersion = 4)
    override val dataType: Int = 0
) : EventData
