/*
 * Immutable holder of four device and client identifiers; @Keep stops code shrinking from removing
 * or renaming the class.
 */
package com.oplus.nearx.track.internal.remoteconfig

import androidx.annotation.Keep

@Keep
internal data class DeviceInfo(
    val imei: String,
    val duid: String,
    val ouid: String,
    val customClientId: String) {
        override fun toString(): String {
            return "DeviceInfo(imei=$imei, duid=$duid, ouid=$ouid, customClientId=$customClientId)"
        }

        companion object
    }
