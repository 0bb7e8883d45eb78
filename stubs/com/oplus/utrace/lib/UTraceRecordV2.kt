// Stand-in for the utrace library's UTraceRecordV2 (not served by any registry): the codes a trace
// record is written with.
package com.oplus.utrace.lib

object UTraceRecordV2 {
    enum class Status(val value: Int) {
        START(0),
        END_COMPLETE(1),
        END_RETURN(2),
        END_GO_AHEAD(3),
    }

    enum class RecordType(val value: Int) {
        START(0),
        END(1),
        ERROR(2),
        TRACE_FLAG(3),
        TRACE_TAG(4),
        SPAN_TAG(5),
    }

    enum class StatusError(val value: Int) {
        NORMAL(0),
        ERROR(1),
    }
}
