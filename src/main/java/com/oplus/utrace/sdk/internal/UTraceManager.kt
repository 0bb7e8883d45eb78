package com.oplus.utrace.sdk.internal

import android.util.Log
import com.oplus.utrace.lib.UTraceRecordV2
import com.oplus.utrace.sdk.PellaNorContextV2

/**
 * Hands trace records to the device trace service. This machine has no such service, so a record
 * is written to the debug log and goes no further.
 */
object UTraceManager {
    private const val TAG = "PellaNor.Sdk.UTraceManager"

    @JvmStatic
    fun isCoreAvailable(): Boolean = false

    @JvmStatic
    fun addTrace2(
        ctx: PellaNorContextV2,
        startTime: Long,
        endTime: Long,
        status: UTraceRecordV2.Status,
        type: UTraceRecordV2.RecordType,
        errorCode: Int = 0,
        errorInfo: String? = null,
        statusError: Int = UTraceRecordV2.StatusError.NORMAL.value,
        spanName: String? = null,
        tags: Map<String, String>? = null,
    ) {
        if (!isCoreAvailable()) {
            Log.d(
                TAG,
                "no trace service, record dropped: ctx=$ctx start=$startTime end=$endTime status=$status " +
                    "type=$type errorCode=$errorCode errorInfo=$errorInfo statusError=$statusError " +
                    "spanName=$spanName tags=$tags"
            )
        }
    }
}
