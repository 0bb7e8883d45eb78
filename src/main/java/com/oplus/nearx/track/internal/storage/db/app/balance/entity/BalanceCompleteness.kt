package com.oplus.nearx.track.internal.storage.db.app.balance.entity

import androidx.annotation.Keep
import app.db.DbColumn
import app.db.DbTable
import app.event.Event

/**
 * Created and uploaded event counts of one event time for the plain (non-realtime, non-hash)
 * uploads. A row with sequence id "0" is still open for counting.
 */
@DbTable(tableName = "balance_completeness", addedVersion = 1)
@Keep
data class BalanceCompleteness(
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
     * Same shape as BalanceRealtimeCompleteness.toString: "1000":{"createNum":5, "uploadNum":3,
     * "sequence_id":"7"}.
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
