/*
 * Holds the arguments of one upload request, with value equality over all nine constructor fields
 * and a shorter string key built from five of them.
 */
package app.hlog

import android.os.SystemClock
import com.oplus.utrace.hlog.UploadFlag

internal class UploadParams(
    val business: String,
    val traceId: Long,
    val startTime: Long,
    val endTime: Long,
    val useWifi: Boolean,
    val maxFileSize: Long,
    val uploadFlag: UploadFlag,
    val simFdTimeout: Boolean,
    val sendFrom: String
) {
    /**
     * Taken at construction from the monotonic elapsed-realtime clock; it plays no part in
     * equality, hashing or the string form.
     */
    private val createdAt: Long = SystemClock.elapsedRealtime()

    /**
     * Joins business, traceId, startTime, endTime and useWifi with dashes, e.g.
     * "log-7-100-200-true"; two requests that differ only in the other fields share a key yet are
     * unequal.
     */
    fun key(): String {
        return "$business-$traceId-$startTime-$endTime-$useWifi"
    }

    override fun toString(): String {
        return "UploadParams(business=$business, traceId=$traceId, startTime=$startTime, endTime=$endTime, useWifi=$useWifi, maxFileSize=$maxFileSize, uploadFlag=$uploadFlag, simFdTimeout=$simFdTimeout, sendFrom=$sendFrom)"
    }

    /**
     * Uses the same nine fields as equals and maps booleans to 1 or 0, so equal objects hash
     * alike.
     */
    override fun hashCode(): Int {
        var result = business.hashCode()
        result = 31 * result + traceId.hashCode()
        result = 31 * result + startTime.hashCode()
        result = 31 * result + endTime.hashCode()
        result = 31 * result + (if (useWifi) 1 else 0)
        result = 31 * result + maxFileSize.hashCode()
        result = 31 * result + uploadFlag.hashCode()
        result = 31 * result + (if (simFdTimeout) 1 else 0)
        result = 31 * result + sendFrom.hashCode()
        return result
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is UploadParams) return false

        if (business != other.business) return false
        if (traceId != other.traceId) return false
        if (startTime != other.startTime) return false
        if (endTime != other.endTime) return false
        if (useWifi != other.useWifi) return false
        if (maxFileSize != other.maxFileSize) return false
        if (uploadFlag != other.uploadFlag) return false
        if (simFdTimeout != other.simFdTimeout) return false
        if (sendFrom != other.sendFrom) return false

        return true
    }

}
