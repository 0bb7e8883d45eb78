/*
 * Fetches server configs through the holder's lazy service, reports each returned response as a
 * stat event, and maps the outcome to Success or Error. An IOException is logged, reported as its
 * own stat event, and returned as Error.
 */
package server.config

import android.content.Context
import app.limit.Logger2
import app.serverconfig.ServerConfigResult
import app.serverconfig.ServerConfigSource
import com.oplus.ums.card.middle.serverconfig.ConfigsResponse
import java.io.IOException
import org.koin.core.Koin
import org.koin.core.component.KoinComponent
import org.koin.core.context.GlobalContext
import stat.RuntimeHolder
import app.coroutines.extends__2

class ServerConfigFetcher : ServerConfigSource, KoinComponent {
    val holder = ConfigRequestHolder()
    override fun fetch(): ServerConfigResult<ConfigsResponse> {
        try {
            val response = holder.serviceLazy.value.getConfigs(holder.commonHeader.buildHeaders()).try__4()
            // Tracking runs before the success check, so failed responses are reported too.
            trackResponse(response)
            if (!response.do__5()) {
                Logger2.warn("ServerResConfig", "webRequest fail: ${response.do__5.case__3}")
                return ServerConfigResult.Error(Exception("web request fail"))
            }
            // A successful response with a null if__4 falls through to the generic Error at the
            // end.
            val result = response.if__4
            if (result != null) {
                return ServerConfigResult.Success(result)
            }
        } catch (e: IOException) {
            Logger2.error("ServerResConfig", "webRequest error = ${e.message}")
            // A null message becomes an empty string, so the map holds only non-null strings.
            val kvMap = hashMapOf(
                "exception_msg" to (e.message ?: ""),
                "exception_type" to e.javaClass.simpleName
            )
            uploadStatEvent(kvMap)
            return ServerConfigResult.Error(e)
        }
        return ServerConfigResult.Error(Exception("web request fail"))
    }

    fun trackResponse(response: extends__2<ConfigsResponse>) {
        Logger2.debug("ServerResConfig", "trackFinish, response: $response")
        val kvMap = hashMapOf(
            "resp" to "$response"
        )
        response.if__4?.run {
            Logger2.debug("ServerResConfig", "trackFinish, body: $this")
            // Inside run, message, code and data are the body's fields; a null data is recorded as
            // the text "null".
            kvMap["body_msg"] = message
            kvMap["body_code"] = "$code"
            kvMap["body_data"] = data?.toString() ?: "null"
        }
        uploadStatEvent(kvMap)
    }

    fun uploadStatEvent(map: HashMap<String, String>): Boolean {
        // The Context is resolved on every upload from Koin's root scope, so Koin must be started
        // with a Context definition before this runs.
        val context = GlobalContext.get().scopeRegistry.rootScope
            .get<Context>(Context::class, null, null)
        Logger2.debug("StatHelper", "upload ubiquitous service system events.")
        return RuntimeHolder.upload(context, "", "", map)
    }

    override fun getKoin(): Koin = GlobalContext.get()
}
