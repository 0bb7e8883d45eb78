package com.oplus.utrace.sdk

import com.oplus.utrace.lib.NodeID

/**
 * One span of a trace: the trace id shared by all spans of the trace, this span's node and the node
 * of the span that started it (null for the head of a trace).
 */
open class PellaNorContext(traceID: String, current: NodeID, parent: NodeID?) {
    @get:JvmName("getTraceID\$pellanor_sdk_fullRelease")
    val traceID: String = traceID

    @get:JvmName("getCurrent\$pellanor_sdk_fullRelease")
    val current: NodeID = current

    @get:JvmName("getParent\$pellanor_sdk_fullRelease")
    val parent: NodeID? = parent

    override fun toString(): String = "PellaNorContext(traceID=$traceID, parent=$parent, current=$current)"
}
