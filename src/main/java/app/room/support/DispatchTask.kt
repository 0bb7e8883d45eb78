/*
 * Runs one of several background jobs chosen by kind. For a ClientProxy it first retries a pending
 * content observer registration, then pulls commands and dispatches them unless the pull reports
 * idle. For a Context it refreshes the SDK config once the stored one has expired. It queries the
 * config through ProviderBridge, updates SdkState and logs the outcome. It then persists the
 * config as JSON through ConfigStore and finally syncs the debug flag in Logger2.
 */
package app.room.support

import android.content.Context
import android.os.Bundle
import android.util.Log
import channel.ClientLogger
import com.oplus.channel.client.ClientProxy
import com.oplus.utrace.sdk.PellaNorApp
import com.oplus.utrace.sdk.internal.SdkState
import java.util.Date
import org.json.JSONObject
import pellanor.config.SdkConfig
import pellanor.util.ConfigStore
import pellanor.util.LogFormatter
import pellanor.util.Logger2
import pellanor.util.ProviderBridge

/**
 * The type of target depends on kind: a ClientProxy for kind 1 and a Context for any kind other
 * than 0 and 1.
 */
class DispatchTask(@JvmField val target: Any?, @JvmField val kind: Int) : Runnable {
    override fun run() {
        when (kind) {
            0 -> {
                androidx.emoji2.text.final__2.if__4(target)
                throw NullPointerException()
            }
            1 -> {
                val proxy = target as ClientProxy
                // Here registered being true means a registration is still owed: it is cleared
                // once the call returns and set again on failure, so the next run retries.
                if (proxy.registered) {
                    ClientLogger.debug(proxy.tag, "tryRegisterContentObserver")
                    runCatching {
                        proxy.context()?.contentResolver
                            ?.registerContentObserver(proxy.uri, false, proxy.observer)
                        proxy.registered = false
                    }.onFailure {
                        ClientLogger.error(proxy.tag, "try registerContentObserver error ${it.message}")
                        proxy.registered = true
                    }
                }
                // A pull that throws is logged and replaced by an empty idle result, so nothing is
                // dispatched on that run.
                val pullResult = runCatching {
                    proxy.pullCommands()
                }.onFailure {
                    ClientLogger.error(proxy.tag, "pullAndRunCommand exception = ${it.message} ")
                }.getOrDefault(ClientProxy.PullResult(emptyList(), true))
                if (pullResult.idleState) {
                    ClientLogger.info(proxy.tag, "pullAndRunCommand pullResult.idleState = true ")
                } else {
                    val commands = pullResult.commandList
                    ClientLogger.info(proxy.tag, "pullAndRunCommand commandList = $commands")
                    proxy.dispatchCommands(commands)
                }
            }
            else -> {
                val ctx = target as Context
                val prevConfig = SdkState.config
                val now = System.currentTimeMillis()
                // Nothing happens until the current time passes expireTime, so runs before then do
                // no query, logging or persisting.
                if (now > prevConfig.expireTime) {
                    val fetchedResult = runCatching {
                        val bundle = ProviderBridge.call(
                            ctx,
                            "query_sdk_config",
                            Bundle()
                        )
                        val resultMessage = "querySdkConfig() result=$bundle"
                        if (Logger2.isDebug) {
                            val formatted = LogFormatter.format(resultMessage)
                            Log.d("PellaNor.Sdk.SdkConfig", formatted)
                            Logger2.externalLogger?.d("PellaNor.Sdk.SdkConfig", formatted)
                        }
                        // A null or empty bundle yields null, which is then handled just like an
                        // exception.
                        bundle?.takeUnless { it.isEmpty }?.let { SdkConfig.fromBundle(it) }
                    }.getOrElse {
                        // Exceptions from the provider call or from parsing are logged with their
                        // stack trace and mapped to null.
                        val warnMessage = LogFormatter.format("querySdkConfig() exception=$it") ?: ""
                        Log.w("PellaNor.Sdk.SdkConfig", warnMessage, it)
                        Logger2.externalLogger?.w("PellaNor.Sdk.SdkConfig", warnMessage, it)
                        null
                    }
                    // coreState reports whether this refresh produced a config from the provider.
                    SdkState.coreState = fetchedResult != null
                    // without a fresh result the old values are kept, with the default expiry time
                    SdkState.config = fetchedResult ?: SdkConfig(
                        prevConfig.enabled,
                        prevConfig.overflow,
                        prevConfig.overflowPt,
                        prevConfig.logsDebuggable,
                        prevConfig.traceCache,
                        prevConfig.traceLogCtrl,
                        prevConfig.hlogConfig,
                        prevConfig.bindWindow
                    )
                    // Logged after SdkState is updated, so after a failed query it shows the kept
                    // old values.
                    val receiveMessage = LogFormatter.format(
                        "queryIfExpired() receive=${SdkState.config} " +
                                "coreState=${SdkState.coreState} " +
                                "expireTime=(${Date(SdkState.config.expireTime)})"
                    ) ?: ""
                    Log.i("PellaNor.Sdk.SdkConfig", receiveMessage)
                    Logger2.externalLogger?.i("PellaNor.Sdk.SdkConfig", receiveMessage)
                    val config = SdkState.config
                    // Without an application context the new config stays only in SdkState and is
                    // not written to ConfigStore.
                    PellaNorApp.getContext()?.let { appContext ->
                        val configJson = JSONObject()
                            .put("is_enabled", config.enabled)
                            .put("overflow_max", config.overflow.max)
                            .put("overflow_window", config.overflow.window)
                            .put("overflow_pt", config.overflowPt)
                            .put("logs_debuggable", config.logsDebuggable)
                        // The trace cache and trace log control objects are stored as JSON strings
                        // nested inside the main object, so a reader must parse them a second
                        // time.
                        val traceCacheJson = JSONObject()
                            .put("key_max_pending_records_l1", config.traceCache.pendingL1)
                            .put("key_max_pending_records_l2", config.traceCache.pendingL2)
                            .put("key_delay_addtrace_list", config.traceCache.delayAddTraceList)
                            .toString()
                        configJson.put("trace_cache_metrics", traceCacheJson)
                        val traceLogCtrlJson = JSONObject()
                            .put("key_intent_use_info", config.traceLogCtrl.intentUseInfo)
                            .put("key_code_use_info", config.traceLogCtrl.codeUseInfo)
                            .toString()
                        configJson.put("trace_log_ctrl", traceLogCtrlJson)
                        // The hlog_ctrl key is left out when there is no hlogConfig or it yields
                        // no JSON.
                        config.hlogConfig?.toJsonString()?.let { hlogJson ->
                            configJson.put("hlog_ctrl", hlogJson)
                        }
                        configJson
                            .put("bind_window", config.bindWindow)
                            .put("expire_time", config.expireTime)
                            .toString().let { jsonStr ->
                                ConfigStore.putString(
                                    appContext,
                                    "key_sdk_config_data",
                                    jsonStr
                                )
                            }
                    }
                    // Set last, so the debug-gated logging above still followed the previous
                    // config's setting.
                    Logger2.isDebug = SdkState.config.logsDebuggable
                }
            }
        }
    }
}
