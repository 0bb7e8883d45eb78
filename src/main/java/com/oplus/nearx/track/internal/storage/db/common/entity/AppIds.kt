package com.oplus.nearx.track.internal.storage.db.common.entity

import androidx.annotation.Keep
import app.db.DbColumn
import app.db.DbTable

/**
 * One row per app id that has used the track store, with the times it was first and last seen.
 */
@Keep
@DbTable(tableName = "app_ids", addedVersion = 1)
data class AppIds(
    var id: Long = 0L,
    @DbColumn
    var appId: Long = 0L,
    @DbColumn
    var createTime: Long = 0L,
    @DbColumn
    var updateTime: Long = 0L
)
