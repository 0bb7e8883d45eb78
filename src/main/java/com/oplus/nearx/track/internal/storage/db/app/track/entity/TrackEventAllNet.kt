/*
 * Describes one stored event row in the event_all_net table, which has an index on event_time.
 */
package com.oplus.nearx.track.internal.storage.db.app.track.entity

import androidx.annotation.Keep

import app.event.EventData
import app.db.DbColumn
import app.db.DbIndex
import app.db.DbTable

@DbTable(
    tableName = "event_all_net", indices = [DbIndex("event_time")], addedVersion = 1
)
/**
 * Only data, event_time, encryptType (added in version 3) and data_type (added in version 4,
 * default 0) are marked as columns. netType, isRealTime and uploadType are fixed defaults.
 */
@Keep
data class TrackEventAllNet(
    override var _id: Long = 0L,
    @DbColumn
    override var data: String = "",
    @DbColumn(dbColumnName = "event_time")
    override var eventTime: Long = 0L,
    override val netType: Int = 1,
    override val isRealTime: Boolean = false,
    override val uploadType: Int = 1,
    @DbColumn(addedVersion = 3)
    override val encryptType: Int = 0,
    @DbColumn(addedVersion = 4, dbColumnName = "data_type", defaultValue = "0")
    override val dataType: Int = 0,
) : EventData
