package com.oplus.nearx.track.internal.storage.db.app.balance.entity

import androidx.annotation.Keep

import completeness.CompletenessData

import dbannotation.ColumnInfo
import dbannotation.TableEntity

@TableEntity(tableName = "balance_realtime_completeness", addedVersion = 2)
@Keep
data class BalanceRealtimeCompleteness(
    override var _id: Long = 0L,
    @ColumnInfo
    override val eventTime: Long = 0L,
    @ColumnInfo
    override var createNum: Long = 0L,
    @ColumnInfo
    override var uploadNum: Long = 0L,
    @ColumnInfo
    override var sequenceId: String = "0"
) : CompletenessData {
    /**
     * eventTime 1000, createNum 5, uploadNum 3 and sequenceId "7" give "1000":{"createNum":5,
     * "uploadNum":3, "sequence_id":"7"}. The key is sequence_id, not the property name.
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
