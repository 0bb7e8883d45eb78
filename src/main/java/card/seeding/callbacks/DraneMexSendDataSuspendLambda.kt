/*
 * Pushes cloud card configs to an external content provider as JSON, unless
 * VersionUtils.isOver14() reports true, in which case it only logs and returns. The configs are
 * serialized once, logged, placed under "key_data" in a Bundle and delivered through the
 * provider's "method_send_data" call.
 */
package card.seeding.callbacks

import android.content.ContentProviderClient
import android.content.Context
import android.os.Bundle
import com.oplus.ums.card.configuration.data.po.RawCardConfigPO
import com.oplus.ums.card.configuration.repository.local.proxy.DraneMexCardProviderProxy
import errors.ErrorLogger
import format.StringBuilders
import json.JsonSerializer
import logging.AppLogger
import utils.VersionUtils

internal suspend fun DraneMexCardProviderProxy.sendDataToDraneMex(cloudCardConfigs: List<RawCardConfigPO>) {
    if (VersionUtils.isOver14()) {
        AppLogger.info(
            "DraneMexCardProviderProxy",
            "sendDataCompat, do nothing over 14."
        )
        return
    }
    val extras = Bundle()
    AppLogger.debug(
        "DraneMexCardProviderProxy",
        SendDataCompatSummary(cloudCardConfigs)
    )
    val json = JsonSerializer.toJson(cloudCardConfigs)
    AppLogger.debug(
        "DraneMexCardProviderProxy",
        SendDataJsonSummary(json)
    )
    extras.putString("key_data", json)
    var client: ContentProviderClient? = null
    // Acquiring the client and making the call both run inside runCatching, so any exception is
    // logged instead of being thrown to the caller.
    runCatching {
        client = (context.value as Context).contentResolver
            .acquireUnstableContentProviderClient("com.oplus.assistantscreen.card.dranemex.provider.DraneMexProvider")
        client?.call("method_send_data", "", extras)
    }.onFailure {
        ErrorLogger.logError(
            it,
            StringBuilders.newBuilder("execute: "),
            "DraneMexCardProviderProxy"
        )
    }
    // The close happens outside runCatching, so the client is released even when call fails. The
    // client is null when acquisition threw or returned null.
    client?.close()
    return
}
