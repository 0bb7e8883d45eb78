package com.oplus.nearx.track.internal.record

import androidx.annotation.Keep

/**
 * One tracked event as handed to the uploaders. uploadType and dataType are kept as upload_type
 * and data_type, the names the upload code reads.
 */
@Keep
class TrackBean(
    var event_group: String = "",
    var event_id: String = "",
    var event_time: Long = 0L,
    var event_info: String = "",
    var event_time_type: Int = 0,
    var session_id: String = "",
    var sequence_id: String = "",
    var headSwitch: Long = 0L,
    var tType: Int = 0,
    uploadType: Int = 0,
    dataType: Int = 0
) {
    var upload_type: Int = uploadType
    var data_type: Int = dataType

    override fun toString(): String {
        return "TrackBean(event_group='$event_group', event_id='$event_id', event_time=$event_time, " +
                "event_info='$event_info', event_time_type=$event_time_type, session_id='$session_id', " +
                "sequence_id='$sequence_id', head_switch=$headSwitch, track_type=$tType, " +
                "upload_type=$upload_type, data_type=$data_type)"
    }

    companion object {
        /**
         * JSON key of a bean field: the field name in camel case, so "event_group" is read from
         * "eventGroup".
         */
        @JvmStatic
        fun getJsonKey(fieldName: String): String {
            val parts = fieldName.split('_')
            return parts.first() + parts.drop(1).joinToString("") { part ->
                part.replaceFirstChar { it.uppercaseChar() }
            }
        }
    }
}
