package com.oplus.utrace.sdk

import com.oplus.utrace.lib.NodeID
import com.oplus.utrace.lib.SpanType

/**
 * A span that also knows its span type, whether it is to be recorded (valid) and the tag it was
 * started with.
 */
class PellaNorContextV2 @JvmOverloads constructor(
    traceID: String,
    current: NodeID,
    parent: NodeID?,
    val spanType: Int,
    val valid: Int = Valid.VALID.value,
    val tag: String? = null,
) : PellaNorContext(traceID, current, parent) {

    enum class Valid(val value: Int) {
        INVALID(0),
        VALID(1),
    }

    override fun toString(): String =
        "PellaNorContextV2(traceID=$traceID, parent=$parent, current=$current, spanType=$spanType, valid=$valid, tag=$tag)"

    companion object {
        /** A plain context becomes a recorded code span with the same ids. */
        @JvmStatic
        fun fromLegacyObj(ctx: PellaNorContext): PellaNorContextV2 =
            PellaNorContextV2(ctx.traceID, ctx.current, ctx.parent, SpanType.CodeSpans.value)
    }
}
