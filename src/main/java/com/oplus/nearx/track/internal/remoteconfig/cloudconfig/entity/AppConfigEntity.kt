package com.oplus.nearx.track.internal.remoteconfig.cloudconfig.entity

import androidx.annotation.Keep

/**
 * Upload settings of one app id as the remote config delivers them. RemoteConfigImpl reads the
 * upload interval count and time, the hash upload interval count and the hash time range.
 */
@Keep
data class AppConfigEntity(
    val uploadIntervalTime: Long = 0L,
    val uploadIntervalCount: Int = 0,
    val enableUpload: Boolean = false,
    val balanceIntervalTime: Long = 0L,
    val enableBalance: Boolean = false,
    val balanceFlushTime: Long = 0L,
    val uploadHost: String? = null,
    val hashTimeFrom: Long = 0L,
    val hashTimeUntil: Long = 0L,
    val hashUploadIntervalTime: Long = 0L,
    val hashUploadIntervalCount: Int = 0,
    val enableHashUpload: Boolean = false,
    val disableNetConnectedFlush: Boolean = false,
    val uploadFlags: Int = 0,
    val backupHost: String? = null
)
