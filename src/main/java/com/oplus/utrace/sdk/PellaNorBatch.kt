/*
 * Applies each tracing call to every context in a list, choosing per-context arguments by whether
 * the context's span type equals the intent-trace value. startHead returns a two-element list with
 * the catch head first and the intent head second. start derives one child per parent context in
 * the same order. setFlag, error, addSpanTags, addTraceTags and end then act on each element of
 * such a list. toContextV2 lets any context expose its spanType.
 */
package com.oplus.utrace.sdk

import com.oplus.utrace.lib.SpanType

object PellaNorBatch {
    /** 创建span链，每个追踪都要独自调用UTrace.start */
    fun start(parentCtx: List<PellaNorContext>, catchPath: String? = null, intentPath: String? = null): List<PellaNorContext> {
        return mutableListOf<PellaNorContext>().apply {
            parentCtx.forEach {
                // Intent-typed parents get intentPath as span name; every other parent gets
                // catchPath.
                add(PellaNor.start(it, tag = null, spanName =
                if (toContextV2(it).spanType == SpanType.IntentTrace.value) intentPath else catchPath))
            }
        }
    }

    /** 手动结束追踪 */
    fun end(
        myCtx: List<PellaNorContext>,
        codeCompletionType: CompletionType = CompletionType.GOAHEAD,
        intentCompletionType: CompletionType = CompletionType.GOAHEAD
    ) {
        myCtx.forEach {
            // Intent-typed contexts end with intentCompletionType; all others end with
            // codeCompletionType.
            PellaNor.end(it, if (toContextV2(it).spanType == SpanType.IntentTrace.value)
                intentCompletionType else codeCompletionType)
        }
    }

    /**
     * Passes the same index and flag to every context, with no span-type routing.
     */
    fun setFlag(myCtx: List<PellaNorContext>, index: Int, flag: Long) {
        myCtx.forEach {
            PellaNor.setFlag(it, index, flag)
        }
    }

    /** 记录错误，当发生错误的时候手动触发 **/
    fun error(
        myCtx: List<PellaNorContext>,
        catchErrorCodeMsg: Pair<Int, String>? = null,
        codeErrorCodeMsg: Pair<Int, String>? = null,
        intentErrorCodeMsg: Pair<Int, String>? = null
    ) {
        myCtx.forEach {
            val targetV2 = toContextV2(it)
            // When catchErrorCodeMsg is non-null, it supplies both code and message for every
            // context. Otherwise each context falls back to the intent or code pair that matches
            // its type.
            var errorCode = catchErrorCodeMsg?.first
            if (errorCode == null) {
                errorCode = (if (targetV2.spanType == SpanType.IntentTrace.value) intentErrorCodeMsg?.first
                else codeErrorCodeMsg?.first)
            }
            var errorMsg = (catchErrorCodeMsg?.second)
            if (errorMsg == null) {
                errorMsg =
                    if (targetV2.spanType == SpanType.IntentTrace.value) intentErrorCodeMsg?.second
                    else codeErrorCodeMsg?.second
            }
            // A context whose resolved code is null records no error.
            errorCode?.let { code -> PellaNor.error(it, code, errorMsg ?: "") }
        }
    }

    /** 添加span数据 **/
    fun addSpanTags(
        myCtx: List<PellaNorContext>,
        globalSpanTags: Map<String, String>? = null,
        serviceSpanTags: Map<String, String>? = null,
        intentSpanTags: Map<String, String>? = null,
    ) {
        myCtx.forEach {
            val spanType = toContextV2(it).spanType
            // A non-null global map replaces the type-specific maps rather than merging with them.
            // For example, global plus intent maps on an intent context send only the global map.
            val tags = globalSpanTags ?: if (spanType == SpanType.IntentTrace.value) intentSpanTags else
                serviceSpanTags
            if (tags != null) PellaNor.addSpanTags(it, tags)
        }
    }

    /** 添加链路数据 **/
    fun addTraceTags(
        myCtx: List<PellaNorContext>,
        globalTraceTags: Map<String, String>? = null,
        serviceTraceTags: Map<String, String>? = null,
        intentTraceTags: Map<String, String>? = null,
    ) {
        myCtx.forEach {
            val spanType = toContextV2(it).spanType
            val tags = globalTraceTags ?: if (spanType == SpanType.IntentTrace.value) intentTraceTags else
                serviceTraceTags
            if (tags != null) PellaNor.addTraceTags(it, tags)
        }
    }

    /** 创建catch与intent两条跟踪的头部 */
    fun startHead(catchPath: String? = null, intentPath: String? = null): List<PellaNorContext> {
        return arrayOf(
            PellaNor.startHead(spanName = catchPath),
            PellaNor.startHead(spanName = intentPath, spanType = SpanType.IntentTrace),
        ).asList()
    }

    /**
     * A V2 context is returned unchanged; any other context is converted on every call.
     */
    fun toContextV2(target: PellaNorContext): PellaNorContextV2 = when (target) {
        is PellaNorContextV2 -> target
        else -> PellaNorContextV2.fromLegacyObj(target)
    }
}
