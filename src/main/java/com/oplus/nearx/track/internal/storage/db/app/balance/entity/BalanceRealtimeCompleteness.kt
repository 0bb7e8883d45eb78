/*
 * A database row, in table balance_realtime_completeness added at schema version 2, that holds
 * created and uploaded counts for one event time plus a sequence id.
 */
package com.oplus.nearx.track.internal.storage.db.app.balance.entity

import androidx.annotation.Keep

import app.event.Event

import app.db.DbColumn
import app.db.DbTable

@DbTable(tableName = "balance_realtime_completeness", addedVersion = 2)
@Keep
data class BalanceRealtimeCompleteness(
    override var _id: Long = 0L,
    @DbColumn
    override val eventTime: Long = 0L,
    @DbColumn
    override var createNum: Long = 0L,
    @DbColumn
    override var uploadNum: Long = 0L,
    @DbColumn
    override var sequenceId: String = "0"
) : Event {
    /**
     * Produces an eventTime-keyed fragment to go inside an enclosing object. For example,
     * eventTime 1000, createNum 2, uploadNum 2 and sequenceId "0" give "1000":{"createNum":2,
     * "uploadNum":2, "sequence_id":"0"}.
     */
    override fun toString(): String {
        return StringBuilder().apply {
            append('"')
            append(eventTime)
            append("\":{\"createNum\":")
            append(createNum)
            append(", \"uploadNum\":")
            append(uploadNum)
            append(", ")
            append("\"sequence_id\":\"")
            append(sequenceId)
            append("\"}")
        }.toString()
    }
}
