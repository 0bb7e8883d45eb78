/*
 * Routes one named client's channel traffic to a shared table of policy handlers keyed by resource
 * name. Incoming bytes are parsed as CardActionProto, and parse errors are logged and dropped.
 * Lifecycle actions (code 2) go to the UI data channel policy and also start a background
 * lifecycle coroutine. Configuration actions (code 5) named "publish_configuration_list" are
 * routed by host id. Observe calls pick the UI data channel for "card:" resources and otherwise
 * use the name itself as the key. sendAction writes display info to the injected PantanalService
 * only for the launcher client.
 */
package com.oplus.pantanal.ums.cardservice.domain

import app.cardservice.lifeCycleActionCoroutine
import app.cardservice.updateDisplayDataCoroutine
import app.channel.ChannelService
import com.google.protobuf.InvalidProtocolBufferException
import com.oplus.channel.client.ClientProxy
import com.oplus.pantanal.ums.cardservice.common.commonlegacy.utils.log.DebugLog
import com.oplus.pantanal.ums.cardservice.valueobject.model.CardActionProto
import com.oplus.pantanal.ums.cardservice.valueobject.model.configurationAction
import com.oplus.pantanal.ums.cardservice.valueobject.model.configurationObserverId
import com.oplus.pantanal.ums.cardservice.valueobject.model.lifeCircleAction
import com.oplus.pantanal.ums.cardservice.valueobject.model.toAction
import com.oplus.pantanal.ums.cardservice.valueobject.policy.CardConfigurationPolicy
import com.oplus.pantanal.ums.cardservice.valueobject.policy.SecondaryHomeCardConfigurationPolicy
import com.oplus.pantanal.ums.cardservice.valueobject.policy.UiDataChannelPolicy
import card.display.PantanalService
import app.card.CardServiceDisplayEntity
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import org.koin.core.component.KoinComponent
import org.koin.core.component.inject
import app.card.policy.AssistantConfigurationPolicy
import policy.LauncherConfigurationPolicy
import app.card.policy.SeedingConfigurationPolicy

class ClientImpl(val clientName: String) : ChannelService, KoinComponent {

    companion object {
        /**
         * Held in the companion, so every ClientImpl shares these handlers whatever its
         * clientName. Each CardConfigurationPolicy() entry is a separate instance. A key missing
         * from the table makes the ?. lookups below do nothing.
         */
        private val observers = hashMapOf<String, ChannelService>(
            "observe_ui_data_channel" to UiDataChannelPolicy(),

            "card_config_change" to AssistantConfigurationPolicy(),
            "card_config_change_to_secondary_home" to SecondaryHomeCardConfigurationPolicy(),
            "card_config_change_to_launcher" to LauncherConfigurationPolicy(),
            "card_config_change_to_launcher_system_ui" to CardConfigurationPolicy(),
            "card_config_change_to_ums" to SeedingConfigurationPolicy(),
            "card_config_change_to_ums_headset" to CardConfigurationPolicy(),
            "card_config_change_to_seedling_secondaryhome" to CardConfigurationPolicy(),
            "card_config_change_to_car_launcher" to CardConfigurationPolicy(),
            "card_config_change_to_host_app" to CardConfigurationPolicy(),
            "card_config_change_to_health" to CardConfigurationPolicy(),
            "card_config_change_to_calendar" to CardConfigurationPolicy(),
            "card_config_change_to_speech_assistant" to CardConfigurationPolicy(),
            "card_config_change_to_full_search" to CardConfigurationPolicy()
        )

        /**
         * Always the unnamed client, created on first read and reused afterwards; its sendAction
         * never writes anything.
         */
        val instance: ClientImpl
            get() = defaultClient.value

        private val defaultClient = lazy {
            ClientImpl("")
        }

        /**
         * Lazy holders that callers read through .value. The client name alone decides whether
         * sendAction sends anything.
         */
        val cardServiceClient = lazy {
            ClientImpl("card_service")
        }

        val launcherClient = lazy {
            ClientImpl("card_service_launcher")
        }
    }

    /**
     * Same as ClientImpl(""), a client whose sendAction always returns early.
     */
    @Suppress("MemberVisibilityCanBePrivate")
    constructor() : this("")

    suspend fun sendAction(type: Int, layoutCode: Int, styleCode: Int, isSync: Boolean) {
        // Only the launcher client has a display source; every other client sends nothing
        val fromSource = when {
            "card_service" == clientName -> -1
            "card_service_launcher" == clientName -> 1
            else -> -1
        }

        if (fromSource == -1) {
            return
        }

        // For example, type 3, layout 10 and style 2 give one entity ("3", "10", "2", 1), where 1
        // is the launcher source.
        val datas = arrayListOf(
            CardServiceDisplayEntity(type.toString(), layoutCode.toString(), styleCode.toString(), fromSource)
        )

        // The sync form suspends the caller until the store is written; the other does not wait.
        if (isSync) {
            channel.updateOrAddCardDisplayInfo(datas)
        } else {
            // The scope has no parent, so nothing cancels this write, and a failure or completion
            // is never reported to the caller.
            CoroutineScope(Dispatchers.IO).launch { channel.updateOrAddCardDisplayInfo(datas) }
        }
    }

    /**
     * Keys an incoming request by card type, card id, host id and lifecycle action, all taken from
     * the parsed proto.
     */
    override fun getRequestActionIdentify(params: ByteArray): ClientProxy.ActionIdentify {
        DebugLog.logDebug(
            "ClientImpl",
            "getRequestActionIdentify"
        )
        val actionProto = try {
            CardActionProto.parseFrom(params)
        } catch (e: InvalidProtocolBufferException) {
            DebugLog.logException(
                "ClientImpl",
                "getRequestActionIdentify, parse proto error",
                e
            )
            // Malformed bytes give an identify with all four fields empty instead of an exception.
            return ClientProxy.ActionIdentify("", "", "", "")
        }
        return ClientProxy.ActionIdentify(
            actionProto.cardType.toString(), actionProto
                .cardId.toString(), actionProto.hostId.toString(), actionProto.lifeCircleAction
        )
    }

    /**
     * Unparseable data is logged and ignored, and action codes other than 2 and 5 do nothing.
     */
    override fun request(requestData: ByteArray) {
        val actionProto = try {
            CardActionProto.parseFrom(requestData)
        } catch (e: InvalidProtocolBufferException) {
            DebugLog.logException(
                "ClientImpl",
                "request, parse proto error",
                e
            )
            return
        }
        val action = actionProto.toAction()
        DebugLog.logDebug(
            "ClientImpl",
            "request: cardAction = " + action
        )

        when (action.action) {
            2 -> {
                // The raw bytes are forwarded unchanged first. The lifecycle coroutine then runs
                // on IO and may still be working after request returns.
                observers["observe_ui_data_channel"]?.request(requestData)
                CoroutineScope(Dispatchers.IO).launch { lifeCycleActionCoroutine(actionProto) }
            }

            5 -> {
                val actionName = actionProto.configurationAction
                val hostId = actionProto.hostId
                // Other configuration action names are dropped without any log.
                if ("publish_configuration_list" == actionName) {
                    // Host ids 0, 1, 5 and 128 map to fixed keys. Any other host falls back to the
                    // observer id carried in the proto, so an id of "card_config_change_to_health"
                    // reaches that policy, while an id not in the table is ignored.
                    when (hostId) {
                        0 -> {
                            observers["card_config_change"]?.request(requestData)
                        }

                        1 -> {
                            observers["card_config_change_to_launcher"]?.request(requestData)
                        }

                        5 -> {
                            observers["card_config_change_to_ums"]?.request(requestData)
                        }

                        128 -> {
                            observers["card_config_change_to_secondary_home"]?.request(requestData)
                        }

                        else -> {
                            observers[actionProto.configurationObserverId]?.request(requestData)
                        }

                    }
                }
            }

            else -> {}
        }
    }

    /**
     * Only logs; the callback is never invoked, so callers waiting on it get no reply.
     */
    override fun requestOnce(requestData: ByteArray, callback: (ByteArray) -> Unit) {
        DebugLog.logDebug(
            "ClientImpl",
            "requestOnce:"
        )
    }

    override fun observe(observeResStr: String, requestData: ByteArray?, callback: (ByteArray) -> Unit) {
        DebugLog.logDebug(
            "ClientImpl",
            "observe, observeResStr:$observeResStr"
        )
        // Every resource starting with "card:" shares the one UI data channel policy. Other names
        // must match a table key exactly or the call is ignored. unObserve and replaceObserve use
        // the same rule, so the same string reaches the same handler.
        if (observeResStr.startsWith("card:")) {
            observers["observe_ui_data_channel"]?.observe(observeResStr, requestData, callback)
        } else {
            observers[observeResStr]?.observe(observeResStr, requestData, callback)
        }
    }

    override fun unObserve(observeResStr: String) {
        DebugLog.logDebug(
            "ClientImpl",
            "unObserve, observeResStr:$observeResStr"
        )
        if (observeResStr.startsWith("card:")) {
            observers["observe_ui_data_channel"]?.unObserve(observeResStr)
        } else {
            observers[observeResStr]?.unObserve(observeResStr)
        }
    }

    override fun replaceObserve(observeResStr: String, requestData: ByteArray?, callback: (ByteArray) -> Unit) {
        DebugLog.logDebug(
            "ClientImpl",
            "replaceObserve, observeResStr:$observeResStr"
        )
        if (observeResStr.startsWith("card:")) {
            observers["observe_ui_data_channel"]?.replaceObserve(observeResStr, requestData, callback)
            // For card resources, the display data refresh starts only after the handler has
            // swapped the callback, and it is not awaited.
            CoroutineScope(Dispatchers.IO).launch { updateDisplayDataCoroutine(observeResStr) }
        } else {
            observers[observeResStr]?.replaceObserve(observeResStr, requestData, callback)
        }
    }

    /**
     * Koin resolves this lazily, at the first sendAction that passes the source check.
     */
    val channel: PantanalService by inject()
}
