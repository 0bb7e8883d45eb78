package com.oplus.pantanal.ums.cardservice.domain

import android.net.Uri
import android.os.Bundle
import com.oplus.ums.card.configuration.proxy.ConfigProviderCalls
import example.cardhost.HostProcess
import com.oplus.pantanal.ums.cardservice.valueobject.model.CardActionProto
import org.json.JSONObject
import org.robolectric.RuntimeEnvironment

/**
 * What the other apps of the channel do in the tests: a UI host (launcher) tells its channel server
 * what to observe or request of the module's client "card_service_launcher", a card-provider app
 * answers with card data.
 */
object ChannelApps {
    const val LAUNCHER = "com.oplus.card.server.launcher.provider"
    const val LAUNCHER_CLIENT = "card_service_launcher"
    private const val CARD_PROVIDER = "standin.cardprovider"

    init {
        // the cloud lists the stand-in's cards (local cards become configs only then); it must run before the
        // module reads the server address, which it does on its first request
        ConfigProviderCalls.setUpDevice(*(701..703).map { ConfigProviderCalls.hostCard(it) }.toTypedArray())
        HostProcess.start(RuntimeEnvironment.getApplication())
    }

    private val resolver get() = RuntimeEnvironment.getApplication().contentResolver

    fun call(authority: String, method: String, arg: String?, extras: Bundle?): Bundle? = ConfigProviderCalls.onBinderThread {
        resolver.call(Uri.parse("content://$authority"), method, arg, extras)
    }

    /** The params a UI host sends with an observe: the card config of the card-provider app. */
    fun cardParams(cardType: Int, protocol: Int = 1): ByteArray {
        val config = JSONObject()
            .put("serviceId", "").put("type", cardType).put("name", "card$cardType")
            .put("packageName", RuntimeEnvironment.getApplication().packageName)
            .put("componentName", "standin.CardProviderStandIn")
            .put("category", 2).put("protocol", protocol)
        return JSONObject().put("decision_card_config", config.toString()).toString().toByteArray()
    }

    fun uiHost(method: String, key: String, data: ByteArray? = null): Bundle? =
        call(LAUNCHER, method, LAUNCHER_CLIENT, Bundle().apply {
            putString("serverAuthority", LAUNCHER)
            putString("key", key)
            data?.let { putByteArray("data", it) }
        })

    fun lifeCircle(cardIndex: Int, cardType: Int, hostId: Int, lifeCircle: String): ByteArray =
        CardActionProto.newBuilder().setCardType(cardType).setCardId(cardIndex).setHostId(hostId)
            .setAction(2).putParam("life_circle", lifeCircle).build().toByteArray()

    /** What the UI host has received for a callback id. */
    fun received(key: String): List<ByteArray> = listOf(call(LAUNCHER, "received", LAUNCHER_CLIENT, Bundle().apply {
        putString("serverAuthority", LAUNCHER)
        putString("key", key)
    }))
        .flatMap { b -> (0 until (b?.getInt("count") ?: 0)).map { b!!.getByteArray("data$it")!! } }

    /** The card-provider app gets new data for a card ("card:<type>&<index>&<host>"). */
    fun setCardData(callbackId: String, json: String) {
        call(CARD_PROVIDER, "setData", callbackId, Bundle().apply { putByteArray("data", json.toByteArray()) })
    }

    /** The action requests the card-provider app got. */
    fun providerRequests(): List<String> = call(CARD_PROVIDER, "requests", null, null)
        .let { b -> (0 until (b?.getInt("count") ?: 0)).map { String(b!!.getByteArray("data$it")!!) } }

    fun waitFor(what: String, condition: () -> Boolean) = ConfigProviderCalls.waitFor(what, condition = condition)
}
