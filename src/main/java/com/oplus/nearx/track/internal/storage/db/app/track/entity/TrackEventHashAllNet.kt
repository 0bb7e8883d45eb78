/*
 * Describes one stored event row in the event_hash_all_net table, added in version 4 and indexed
 * on event_time.
 */
package com.oplus.nearx.track.internal.storage.db.app.track.entity

import androidx.annotation.Keep

import app.event.EventData
import app.db.DbColumn
import app.db.DbIndex
import app.db.DbTable

@DbTable(
    tableName = "event_hash_all_net", indices = [DbIndex("event_time")], addedVersion = 4
)
/**
 * Same fields as TrackEventAllNet, but uploadType defaults to 3 and its encryptType and data_type
 * columns give no added version.
 */
@Keep
data class TrackEventHashAllNet(
    override var _id: Long = 0L,
    @DbColumn
    override var data: String = "",
    @DbColumn(dbColumnName = "event_time")
    override var eventTime: Long = 0L,
    override val netType: Int = 1,
    override val isRealTime: Boolean = false,
    override val uploadType: Int = 3,
    @DbColumn
    override val encryptType: Int = 0,
    @DbColumn(dbColumnName = "data_type", defaultValue = "0")
    override val dataType: Int = 0,
) : EventData
