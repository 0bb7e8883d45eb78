/*
 * Creates tracing contexts, logs each step and sends start, tag, flag, error and end records to
 * UTraceManager.addTrace2. The caller should call startHead (a new trace) or start (a child span)
 * first, which also stores the context for the calling thread. Tag, flag and error calls can
 * follow, and end writes the end record and clears the thread's context. A record is sent only
 * when the user-experience switch is on and, except for startHead, only when the context is VALID.
 * Failures inside the runCatching blocks are logged, not thrown.
 */
package com.oplus.utrace.sdk

import android.text.TextUtils
import android.util.Log

import com.oplus.utrace.lib.NodeID
import com.oplus.utrace.lib.SpanType
import com.oplus.utrace.lib.UTraceRecordV2
import com.oplus.utrace.sdk.internal.SdkConfig
import com.oplus.utrace.sdk.internal.UTraceManager
import pellanor.util.LogFormatter
import pellanor.util.Logger2
import pellanor.util.PellaNorUtils
import text.StringUtils

import java.util.concurrent.atomic.AtomicInteger
import pellanor.util.RateLimiter

object PellaNor {

    /**
     * Gives each new node a serial number through createNodeId, shared by all threads.
     */
    private val spanCounter: AtomicInteger = AtomicInteger(0)
    /**
     * Used by startHead and start to send their info-level state messages through a RateLimiter
     * when debug logging is off.
     */
    private val verboseLogQueue: RateLimiter = RateLimiter()
    /**
     * Used only by setFlag, for its info-level message when debug logging is off.
     */
    private val lazyLogQueue: RateLimiter = RateLimiter()
    /**
     * Each thread sees only its own context, so a context set on one thread is invisible to
     * getContext on another.
     */
    private val currentContext: ThreadLocal<PellaNorContext> = ThreadLocal<PellaNorContext>()

    @JvmStatic
    fun clearContext() {
        // Removes only the calling thread's value, so contexts stored by other threads stay.
        currentContext.remove()
    }

    @JvmStatic
    fun getContext(): PellaNorContext? {
        // Returns null on a thread that never set a context or has called end since.
        return currentContext.get()
    }

    @JvmStatic
    fun setContext(myCtx: PellaNorContext) {
        currentContext.set(myCtx)
    }

    @JvmStatic
    @JvmOverloads
    fun startHead(tag: String? = null, spanName: String? = null, spanType: SpanType = SpanType.CodeSpans): PellaNorContext {
        // No parent and a freshly generated trace id, so every startHead call begins a separate
        // trace.
        val newCtx = PellaNorContextV2(PellaNorUtils.generateRequestId(), createNodeId(tag), null, spanType.value)
        setContext(newCtx)
        logWithContext(newCtx, Log.INFO, "startHead, spanName: $spanName, spanType: $spanType")
        // Errors from the switch check, the state logging or addTrace2 are logged here, and newCtx
        // is still returned.
        runCatching {
            val switchOn = PellaNorUtils.isUserExperienceEnabled()
            if (Logger2.debugEnabled) {
                val msg = "startHead() myCtx=" + newCtx +
                        " PellaNorApp.mEnabled=" + PellaNorApp.mEnabled +
                        " switchOn=" + switchOn
                val text = LogFormatter.format(msg) ?: ""
                Log.d("PellaNor.Sdk", text)
                Logger2.externalLogger?.d("PellaNor.Sdk", text)
            } else
                verboseLogQueue.run {
                    val head = "startHead() myCtx=" + newCtx +
                            " PellaNorApp.mEnabled=" + PellaNorApp.mEnabled +
                            " switchOn=" + switchOn +
                            " SdkConfig.isEnabled=" + SdkConfig.isEnabled()
                    SdkConfig.refreshCore()
                    val text = LogFormatter.format(head + " SdkConfig.coreAvailable=" + SdkConfig.coreAvailable) ?: ""
                    Log.i("PellaNor.Sdk", text)
                    Logger2.externalLogger?.i("PellaNor.Sdk", text)
                }
            // Unlike start, no validity check is made here; only the switch decides whether the
            // START record is written.
            if (switchOn) {
                UTraceManager.addTrace2(newCtx, System.currentTimeMillis(), 0, UTraceRecordV2.Status.START, UTraceRecordV2.RecordType.START, spanName = spanName)
            }
        }.onFailure {
            val text = it.message?.let { msg -> LogFormatter.format(msg) } ?: ""
            Log.e("PellaNor.Sdk", text, it)
            Logger2.externalLogger?.e("PellaNor.Sdk", text, it)
        }
        return newCtx
    }

    /**
     * Stores ctx in ULog.tempCtx and refreshes the core config before reading the log flags. For
     * example, an error on a code span while codeSpan is false prints at DEBUG instead of ERROR.
     */
    private fun logWithContext(ctx: PellaNorContextV2, priority: Int, msg: String?) {
        ULog.tempCtx.set(ctx)
        val spanType = ctx.spanType
        SdkConfig.refreshCore()
        val logFlags = SdkConfig.logFlags.levels
        // Spans whose logging is switched off for their type are logged at debug level
        val enabled = if (spanType == SpanType.CodeSpans.value) logFlags.codeSpan else logFlags.span
        ULog.println(if (enabled) priority else Log.DEBUG, "PellaNor.Sdk", msg)
    }

    @JvmStatic
    fun start(parentCtx: PellaNorContext?): PellaNorContext {
        return start(parentCtx, null)
    }

    @JvmStatic
    fun start(parentCtx: PellaNorContext?, tag: String?): PellaNorContext {
        return start(parentCtx, tag, null)
    }

    @JvmStatic
    fun start(parentCtx: PellaNorContext?, tag: String?, spanName: String?): PellaNorContext {
        // A null or rejected parent becomes null here. The child then gets a new trace id, no
        // parent node, the CodeSpans type and INVALID validity, so no START record is written for
        // it.
        val parent: PellaNorContextV2? = toContextV2(parentCtx)
        val traceId: String = parent?.traceID ?: PellaNorUtils.generateRequestId()
        // The child keeps the parent's trace id, span type, validity and tag, and the parent's
        // current node becomes the child's parent node.
        val myCtx = PellaNorContextV2(traceId, createNodeId(tag), parent?.current, parent?.spanType ?: SpanType.CodeSpans.value, parent?.valid ?: PellaNorContextV2.Valid.INVALID.value, parent?.tag)
        setContext(myCtx)
        logWithContext(myCtx, Log.INFO, "start, spanName: $spanName")
        runCatching {
            val switchOn = PellaNorUtils.isUserExperienceEnabled()
            val isEnabled = SdkConfig.isEnabled()
            SdkConfig.refreshCore()
            val msg = "start() parentCtx=" + myCtx.parent +
                    " myCtx=" + myCtx +
                    " PellaNorApp.mEnabled=" + PellaNorApp.mEnabled +
                    " switchOn=" + switchOn +
                    " SdkConfig.isEnabled=" + isEnabled +
                    " SdkConfig.coreAvailable=" + SdkConfig.coreAvailable
            if (Logger2.debugEnabled) {
                val text = LogFormatter.format(msg) ?: ""
                Log.d("PellaNor.Sdk", text)
                Logger2.externalLogger?.d("PellaNor.Sdk", text)
            } else
                verboseLogQueue.run {
                    val text = LogFormatter.format(msg) ?: ""
                    Log.i("PellaNor.Sdk", text)
                    Logger2.externalLogger?.i("PellaNor.Sdk", text)
                }
            // Both checks must pass: a child of an INVALID context gets no START record even when
            // the switch is on.
            if (myCtx.valid == PellaNorContextV2.Valid.VALID.value)
                if (switchOn) {
                    UTraceManager.addTrace2(myCtx, System.currentTimeMillis(), 0, UTraceRecordV2.Status.START, UTraceRecordV2.RecordType.START, spanName = spanName)
                }
        }.onFailure {
            val text = it.message?.let { msg -> LogFormatter.format(msg) } ?: ""
            Log.e("PellaNor.Sdk", text, it)
            Logger2.externalLogger?.e("PellaNor.Sdk", text, it)
        }
        return myCtx
    }

    @JvmStatic
    fun setFlag(myCtx: PellaNorContext, flag: Int, value: Long) {
        // Built before the debug check because both logging branches use it.
        val msg = "setFlags() myCtx=" + myCtx +
                " flag=" + flag +
                " value=" + value
        if (Logger2.debugEnabled) {
            val text = LogFormatter.format(msg) ?: ""
            Log.d("PellaNor.Sdk", text)
            Logger2.externalLogger?.d("PellaNor.Sdk", text)
        } else
            lazyLogQueue.run {
                val text = LogFormatter.format(msg) ?: ""
                Log.i("PellaNor.Sdk", text)
                Logger2.externalLogger?.i("PellaNor.Sdk", text)
            }
        runCatching {
            val myCtxV2: PellaNorContextV2? = toContextV2(myCtx)
            // A rejected context returns from setFlag itself, because runCatching is inline and
            // this return is non-local.
            myCtxV2 ?: return
            if (myCtxV2.valid == PellaNorContextV2.Valid.VALID.value)
                if (PellaNorUtils.isUserExperienceEnabled()) {
                    // Start records put the time in the second argument, but this call puts 0
                    // there and the time in the third. The flag becomes one string tag, so flag 3
                    // with value 10 is sent as {"3": "10"}.
                    UTraceManager.addTrace2(myCtxV2, 0, System.currentTimeMillis(), UTraceRecordV2.Status.START, UTraceRecordV2.RecordType.TRACE_FLAG, tags = mapOf(flag.toString() to value.toString()))
                }
        }.onFailure {
            val text = LogFormatter.format("setFlag failure " + it.message) ?: ""
            Log.e("PellaNor.Sdk", text, it)
            Logger2.externalLogger?.e("PellaNor.Sdk", text, it)
        }
    }

    @JvmStatic
    fun addTraceTags(myCtx: PellaNorContext, tags: Map<String, String>) {
        // Unlike setFlag, nothing is logged here when debug is off.
        if (Logger2.debugEnabled) {
            val msg = "addTraceTags() myCtx=" + myCtx + " tags=" + tags
            val text = LogFormatter.format(msg) ?: ""
            Log.d("PellaNor.Sdk", text)
            Logger2.externalLogger?.d("PellaNor.Sdk", text)
        }
        runCatching {
            val myCtxV2: PellaNorContextV2? = toContextV2(myCtx)
            myCtxV2 ?: return
            // Differs from addSpanTags only in the record type, TRACE_TAG instead of SPAN_TAG.
            logWithContext(myCtxV2, Log.INFO, "addTraceTags, tags: $tags")
            if (myCtxV2.valid == PellaNorContextV2.Valid.VALID.value && PellaNorUtils.isUserExperienceEnabled()) {
                UTraceManager.addTrace2(myCtxV2, 0, System.currentTimeMillis(), UTraceRecordV2.Status.START, UTraceRecordV2.RecordType.TRACE_TAG, tags = tags)
            }
        }.onFailure {
            val text = LogFormatter.format("addTraceTags failure " + it.message) ?: ""
            Log.e("PellaNor.Sdk", text, it)
            Logger2.externalLogger?.e("PellaNor.Sdk", text, it)
        }
    }

    @JvmStatic
    fun addSpanTags(myCtx: PellaNorContext, tags: Map<String, String>) {
        if (Logger2.debugEnabled) {
            val msg = "addSpanTags() myCtx=" + myCtx + " tags=" + tags
            val text = LogFormatter.format(msg) ?: ""
            Log.d("PellaNor.Sdk", text)
            Logger2.externalLogger?.d("PellaNor.Sdk", text)
        }
        runCatching {
            val myCtxV2: PellaNorContextV2? = toContextV2(myCtx)
            myCtxV2 ?: return
            logWithContext(myCtxV2, Log.INFO, "addSpanTags, tags: $tags")
            if (myCtxV2.valid == PellaNorContextV2.Valid.VALID.value && PellaNorUtils.isUserExperienceEnabled()) {
                UTraceManager.addTrace2(myCtxV2, 0, System.currentTimeMillis(), UTraceRecordV2.Status.START, UTraceRecordV2.RecordType.SPAN_TAG, tags = tags)
            }
        }.onFailure {
            val text = LogFormatter.format("addSpanTags failure " + it.message) ?: ""
            Log.e("PellaNor.Sdk", text, it)
            Logger2.externalLogger?.e("PellaNor.Sdk", text, it)
        }
    }

    @JvmStatic
    @JvmOverloads
    fun end(myCtx: PellaNorContext, completionType: CompletionType = CompletionType.GOAHEAD, isSuccess: Boolean = false) {
        runCatching {
            val myCtxV2: PellaNorContextV2? = toContextV2(myCtx)
            myCtxV2 ?: return
            logWithContext(myCtxV2, Log.INFO, "end, completionType: $completionType")
            if (myCtxV2.valid == PellaNorContextV2.Valid.VALID.value && PellaNorUtils.isUserExperienceEnabled()) {
                // COMPLETE and RETURN have their own statuses, and every other completion type,
                // including the default GOAHEAD, becomes END_GO_AHEAD.
                val status: UTraceRecordV2.Status = when (completionType) {
                    CompletionType.COMPLETE -> UTraceRecordV2.Status.END_COMPLETE
                    CompletionType.RETURN -> UTraceRecordV2.Status.END_RETURN
                    else -> UTraceRecordV2.Status.END_GO_AHEAD
                }
                UTraceManager.addTrace2(myCtxV2, 0, System.currentTimeMillis(), status, UTraceRecordV2.RecordType.END)
            }
            // Clears the calling thread's context even for an INVALID context or one other than
            // the stored context. It is not reached when toContextV2 rejects myCtx.
            clearContext()
        }.onFailure {
            val text = LogFormatter.format("PellaNor.end failure " + it.message) ?: ""
            Log.e("PellaNor.Sdk", text, it)
            Logger2.externalLogger?.e("PellaNor.Sdk", text, it)
        }
    }

    @JvmStatic
    fun error(myCtx: PellaNorContext, errorInfo: String) {
        if (Logger2.debugEnabled) {
            val msg = "error() myCtx=" + myCtx + " errorInfo=" + errorInfo
            val text = LogFormatter.format(msg) ?: ""
            Log.d("PellaNor.Sdk", text)
            Logger2.externalLogger?.d("PellaNor.Sdk", text)
            // The exception is created only to attach a stack trace to the warning and is never
            // thrown.
            val tr = IllegalAccessException("本方法已废弃")
            val warning = LogFormatter.format("error(PellaNorContext, String) 方法已废弃，请调用 error(PellaNorContext, Int, String) 方法。") ?: ""
            Log.w("PellaNor.Sdk", warning, tr)
            Logger2.externalLogger?.w("PellaNor.Sdk", warning, tr)
        }
        runCatching {
            val myCtxV2: PellaNorContextV2? = toContextV2(myCtx)
            myCtxV2 ?: return
            // An empty errorInfo becomes code -1 and any other text -3.
            recordError(myCtxV2, if (StringUtils.isEmpty(errorInfo)) -1 else -3, errorInfo)
        }.onFailure {
            val text = LogFormatter.format("error() failure " + it.message) ?: ""
            Log.e("PellaNor.Sdk", text, it)
            Logger2.externalLogger?.e("PellaNor.Sdk", text, it)
        }
    }

    @JvmStatic
    fun error(myCtx: PellaNorContext, errorCode: Int, errorInfo: String) {
        if (Logger2.debugEnabled) {
            val msg = "error() myCtx=" + myCtx +
                    " errorCode=" + errorCode +
                    " errorInfo=" + errorInfo
            val text = LogFormatter.format(msg) ?: ""
            Log.d("PellaNor.Sdk", text)
            Logger2.externalLogger?.d("PellaNor.Sdk", text)
        }
        runCatching {
            val ctx: PellaNorContextV2? = toContextV2(myCtx)
            ctx ?: return
            recordError(ctx, errorCode, errorInfo)
        }.onFailure {
            val text = LogFormatter.format("PellaNor.error failure " + it.message) ?: ""
            Log.e("PellaNor.Sdk", text, it)
            Logger2.externalLogger?.e("PellaNor.Sdk", text, it)
        }
    }

    /**
     * Logs at ERROR priority, which logWithContext may lower to DEBUG. It then cuts the text to
     * 500 characters, so a 650-character message keeps its first 500.
     */
    private fun recordError(ctx: PellaNorContextV2, errorCode: Int, errorInfo: String) {
        logWithContext(ctx, Log.ERROR, "error, errorCode: $errorCode, errorInfo: $errorInfo")
        if (ctx.valid == PellaNorContextV2.Valid.VALID.value && PellaNorUtils.isUserExperienceEnabled()) {
            UTraceManager.addTrace2(ctx, 0, System.currentTimeMillis(), UTraceRecordV2.Status.START, UTraceRecordV2.RecordType.ERROR, errorCode, errorInfo.run { if (length > 500) substring(0, 500) else this }, UTraceRecordV2.StatusError.ERROR.value)
        }
    }

    /**
     * Rejection makes callers return without sending anything. Null, a context with an empty trace
     * id, and a parent or current span id over 20 characters are all rejected, so a 21-character
     * id ends the call quietly.
     */
    private fun toContextV2(parent: PellaNorContext?): PellaNorContextV2? {
        if (parent == null) {
            return null
        }
        if (TextUtils.isEmpty(parent.traceID)) {
            return null
        }
        // Span ids longer than 20 characters are rejected
        if (parent.parent != null) {
            if (parent.parent!!.getSpanID().length > 20) {
                return null
            }
        }
        if (parent.current.getSpanID().length > 20) {
            return null
        }
        // Contexts that are not already PellaNorContextV2 are converted with fromLegacyObj.
        return if (parent is PellaNorContextV2) parent else PellaNorContextV2.fromLegacyObj(parent)
    }

    /**
     * A null tag takes the process tag. Any other tag is cut to 20 characters and prefixed, so
     * "net" becomes "s_net".
     */
    private fun createNodeId(tag: String?): NodeID {
        val process = if (tag == null) {
            PellaNorUtils.processTag
        } else {
            val nameInput = if (tag.length > 20) tag.substring(0, 20) else tag
            "s_$nameInput"
        }
        //去掉符号位
        val serial = spanCounter.getAndIncrement() and (1.shl(31) - 1)
        // The mask keeps the serial between 0 and Int.MAX_VALUE: once the counter has wrapped to
        // Int.MIN_VALUE the serial is 0, so serials repeat every 2^31 nodes.
        return NodeID(process, serial)
    }

}
