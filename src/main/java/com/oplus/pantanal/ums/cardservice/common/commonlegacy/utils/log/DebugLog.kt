/*
 * Wraps ULog so each call is gated by a level check, gets a "CardService[412]." tag prefix and,
 * when enabled, the calling thread's name before the message. The initial state comes only from
 * the "persist.sys.assert.panic" property at object init. refreshLogLevel recomputes the state
 * from that property or the "log_switch_type" setting. LogSwitchObserverRegistrar calls it and
 * registers mainHandler for changes to that setting. All state is in public mutable fields, so any
 * caller can change them.
 */
package com.oplus.pantanal.ums.cardservice.common.commonlegacy.utils.log

import android.content.Context
import android.os.Handler
import android.os.Looper
import android.provider.Settings
import com.oplus.utrace.sdk.ULog
import org.koin.core.component.KoinComponent
import org.koin.core.component.get
import app.cardservice.utils.SystemPropertiesProxy
import kotlin.LazyThreadSafetyMode

/**
 * Log wrapper over ULog. The level and the thread-name prefix follow the
 * "persist.sys.assert.panic" property and the "log_switch_type" setting.
 */
 object DebugLog : KoinComponent {

    private val contextLazy: Lazy<Context> = lazy(mode = LazyThreadSafetyMode.SYNCHRONIZED) {
       get()
    }

    /**
     * Initialised before the init block runs, because Kotlin runs property initialisers and init
     * blocks in textual order and init reads this value.
     */
    @JvmField
    var debugEnabled: Boolean = if (SystemPropertiesProxy.getSystemBoolean(
            "persist.sys.assert.panic")) true else false

    /**
     * The 2 is always overwritten by init, which sets 3 when debug is on and 4 otherwise.
     */
    var logLevel = 2

    /**
     * Declared with no initialiser, which compiles only because both init branches assign it.
     */
    var includeThreadName: Boolean

    init {
        if (!debugEnabled) {
            logLevel = 4
            includeThreadName = false
        } else {
            logLevel = 3
            includeThreadName = true
            // These properties are read here but their values are not used
            val PANTANAL_GOOUT_ADROAD = SystemPropertiesProxy.getSystemBoolean(
                "debug.astscreen.goout.abroad")
            val PANTANAL_STEP_SIMULATE = SystemPropertiesProxy.getSystemBoolean(
                "debug.astscreen.step.test")
            val PANTANAL_COMMUTE_SIMULATE = SystemPropertiesProxy.getSystemBoolean(
                "debug.astscreen.commute.test")
        }
    }

     /**
      * Created on first access, which the registrar triggers. Its Handler is bound to the main
      * looper, so setting-change callbacks arrive on the main thread.
      */
     internal val mainHandler by lazy {
         DebugLogObserver(Handler(Looper.getMainLooper()))
     }

     @JvmStatic
     fun logVerbose(tag: String, msg: String?) {
         // Emits only when logLevel has been set to 2 or lower. Neither init nor refreshLogLevel
         // ever produces that value.
         if (logLevel <= 2) {
             if (includeThreadName) {
                 val identityTag = "CardService[412].$tag"
                 // A null msg prints as the text "null" here, e.g. "(main)null", while the branch
                 // without the thread name substitutes an empty string.
                 val fullMsg = "(${Thread.currentThread().name})$msg"
                 ULog.v(identityTag, fullMsg)
             }else{
                 val identityTag = "CardService[412].$tag"
                 val identityMsg = msg ?: ""
                 ULog.v(identityTag, identityMsg)
             }
         }
     }

     @JvmStatic
     fun logDebug(tag: String, msg: String?) {
         // Passes at level 3 (debug on) and is skipped at level 4.
         if (logLevel <= 3) {
             if (includeThreadName) {
                 val identityTag = "CardService[412].$tag"
                 val fullMsg = "(${Thread.currentThread().name})$msg"
                 ULog.d(identityTag, fullMsg)
             } else {
                 val identityTag = "CardService[412].$tag"
                 val identityMsg = msg ?: ""
                 ULog.d(identityTag, identityMsg)
             }
         }
     }

     @JvmStatic
     fun logDebugLazy(tag: String, logGenerator: () -> String) {
         // Gates on debugEnabled rather than logLevel, and calls logGenerator only inside the
         // gate, so the message string is never built when debug is off.
         if (debugEnabled) {
             if (includeThreadName) {
                 val identityTag = "CardService[412].$tag"
                 val fullMsg = "(${Thread.currentThread().name})${logGenerator()}"
                 ULog.d(identityTag, fullMsg)
             } else {
                 val identityTag = "CardService[412].$tag"
                 val identityMsg = logGenerator()
                 ULog.d(identityTag, identityMsg)
             }
         }
     }

     @JvmStatic
     fun logInfo(tag: String, msg: String?) {
         if (logLevel <= 4) {
             if (includeThreadName) {
                 val identityTag = "CardService[412].$tag"
                 val fullMsg = "(${Thread.currentThread().name})$msg"
                 ULog.i(identityTag, fullMsg)
             } else {
                 val identityTag = "CardService[412].$tag"
                 val identityMsg = msg ?: ""
                 ULog.i(identityTag, identityMsg)
             }
         }
     }

     @JvmStatic
     fun logInfoLazy(tag: String, logGenerator: () -> String) {
         // Both levels init can set (3 and 4) pass this check, so logGenerator runs unless
         // logLevel is raised above 4.
         if (logLevel <= 4) {
             if (includeThreadName) {
                 val identityTag = "CardService[412].$tag"
                 val fullMsg = "(${Thread.currentThread().name})${logGenerator()}"
                 ULog.i(identityTag, fullMsg)
             } else {
                 val identityTag = "CardService[412].$tag"
                 val identityMsg = logGenerator()
                 ULog.i(identityTag, identityMsg)
             }
         }
     }

     @JvmStatic
     fun logWarn(tag: String, msg: String?) {
         // Warnings and errors (below) pass at both level 3 and level 4.
         if (logLevel <= 5) {
             if (includeThreadName) {
                 val identityTag = "CardService[412].$tag"
                 val fullMsg = "(${Thread.currentThread().name})$msg"
                 ULog.w(identityTag, fullMsg)
             } else {
                 val identityTag = "CardService[412].$tag"
                 val identityMsg = msg ?: ""
                 ULog.w(identityTag, identityMsg)
             }
         }
     }

     @JvmStatic
     fun logError(tag: String, msg: String?) {
         if (logLevel <= 6) {
             if (includeThreadName) {
                 val identityTag = "CardService[412].$tag"
                 val fullMsg = "(${Thread.currentThread().name})$msg"
                 ULog.e(identityTag, fullMsg)
             } else {
                 val identityTag = "CardService[412].$tag"
                 val identityMsg = msg ?: ""
                 ULog.e(identityTag, identityMsg)
             }
         }
     }

     @JvmStatic
     fun logException(tag: String, msg: String?, e: Throwable) {
         if (logLevel <= 6) {
             // Null parts become "null" text, e.g. msg "load" with a null e.message gives "load
             // exception:null". logError then checks the level again.
             logError(tag, msg + " exception:" + e.message)
         }
     }

     @JvmStatic
     fun refreshLogLevel() {
         // The property wins when true. Otherwise only a "log_switch_type" value of exactly 1
         // enables debug, and a missing setting counts as 0. For example, property false and
         // setting 1 gives level 3 with thread names on. The first call resolves the Context from
         // Koin, which throws if none is registered.
         debugEnabled = if (SystemPropertiesProxy.getSystemBoolean(
                 "persist.sys.assert.panic")) true else Settings.System.getInt(
             contextLazy.value.contentResolver,
             "log_switch_type",
             0
         ) == 1
         logLevel = if (debugEnabled) 3 else 4
         includeThreadName = debugEnabled
     }
}
