package app.ixdelin

import android.content.Context
import android.net.Uri
import app.registry3.ChannelLog
import app.registry3.ProviderRegistry
import callbacks.ConnectionHandler
import callbacks.NamedFlagSource

internal class DefaultPuller(
    private val serverAuthority: String,
    private val clientName: String,
) : NamedFlagSource {
    /**
     * Construction throws IllegalStateException when no Context factory is registered, though the
     * Lazy value is read only in toggle.
     */
    private val contextLazy: Lazy<Context> = run {
        if (ProviderRegistry.factories[Context::class] == null) {
            throw IllegalStateException("the class are not injected")
        }
        @Suppress("UNCHECKED_CAST")
        ProviderRegistry.factories[Context::class] as Lazy<Context>
    }
    /**
     * A missing ConnectionHandler is logged and left null instead of failing construction.
     */
    private val userContext: ConnectionHandler? = runCatching {
        if (ProviderRegistry.factories[ConnectionHandler::class] == null) {
            throw IllegalStateException("the class are not injected")
        }
        @Suppress("UNCHECKED_CAST")
        (ProviderRegistry.factories[ConnectionHandler::class] as Lazy<ConnectionHandler>).value
    }.onFailure {
        ChannelLog.logError("ServerDI", "injectNullable\uff1aiUserContext exception ${it.message}")
    }.getOrNull()
    private val baseUri = "content://$serverAuthority"

    override fun getName(): String = clientName

    override fun toggle(shouldForceFetch: Boolean): Boolean {
        ChannelLog.logDebug(
            "DefaultPuller",
            "fetchClient:NONE shouldForceFetch = [$shouldForceFetch] clientName = [$clientName]"
        )
        val uriStr = "$baseUri/pull/$clientName"
        val okUse = userContext?.let {
            val uri = Uri.parse(uriStr)
            it.connect()
        }
        if (okUse == null) {
            contextLazy.value.contentResolver.notifyChange(Uri.parse(uriStr), null)
        }
        // Returns true only when shouldForceFetch is false, whether or not a notification was
        // sent.
        return !(shouldForceFetch)
    }
}
