/*
 * Registers one ServerImpl for the card-service authority in the shared ServerChannel.serverMap
 * when constructed, then gives each card component its own DataSink created through that server.
 * getClientProxy checks a cache keyed by component name. On a miss it asks the package manager for
 * the content provider matching the card's package and component, takes the first authority found,
 * builds a ClientConfig and has the server create the proxy. A second instance built in the same
 * process for the same authority throws, because this class never removes the map entry.
 */
package com.oplus.pantanal.ums.cardservice.valueobject.datachannel

import android.content.ComponentName
import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import callbacks.ClientConfig
import callbacks.DataSink
import callbacks.ServerImpl
import app.cardservice.ClientProxyFactory
import com.oplus.channel.server.ServerChannel
import com.oplus.pantanal.ums.cardservice.common.commonlegacy.utils.log.DebugLog
import com.oplus.pantanal.ums.cardservice.domain.card.DecisionCardConfig
import app.cardservice.util.ContentAuthorityResolver
import app.registry3.ChannelLog
import org.koin.core.component.KoinComponent
import org.koin.core.component.inject

class ClientProxyFactoryImpl : ClientProxyFactory, KoinComponent {
    /**
     * Keyed by component name alone, and entries are never evicted, so each component keeps the
     * first proxy created for it.
     */
    private val proxyCache = HashMap<String, DataSink>()
    /**
     * Resolved through Koin. init reads it at once, so a Context definition must be available
     * before this class is constructed.
     */
    private val contextLazy: Lazy<Context> = inject()
    private val server: ServerImpl

    init {
        val context = contextLazy.value
        // When the resolver returns null, the fixed provider authority is used instead.
        val authority =
        ContentAuthorityResolver.resolveCardServiceAuthority(context) ?: "com.oplus.pantanal.ums.cardservice.provider.CardServiceServerProvider"
        // Only one business server may exist per authority
        val serverMap = ServerChannel.serverMap
        // Locking on the shared map keeps the existence check and the insert together for all code
        // that synchronizes on the same map.
        server = synchronized(serverMap) {
            if (serverMap.containsKey(authority)) {
                throw IllegalStateException("cannot create a same name Server!")
            }
            ChannelLog.logInfo("ServerChannel", "createBusinessServer, serverAuthority=$authority")
            val businessServer = ServerImpl(authority)
            serverMap[authority] = businessServer
            businessServer
        }
        DebugLog.logInfo(TAG, "init, authority=$authority")
        server.status = 0
    }

    override fun getClientProxy(cardConfig: DecisionCardConfig): DataSink {
        var clientProxy = proxyCache[cardConfig.componentName]
        if (clientProxy == null) {
            // Stays empty when no provider matches or the query throws. The proxy is still
            // created, with an empty authority.
            var providerAuthority = ""
            val intent = Intent().apply {
                component = ComponentName(cardConfig.packageName, cardConfig.componentName)
            }
            try {
                // MATCH_DISABLED_COMPONENTS lets a disabled provider still resolve, and
                // GET_META_DATA asks for provider metadata in the results.
                val list = contextLazy.value.packageManager.queryIntentContentProviders(intent, PackageManager.GET_META_DATA or PackageManager.MATCH_DISABLED_COMPONENTS)
                if (list.size > 0) {
                    // Only the first match is used. The loop below just logs every match.
                    providerAuthority = list[0].providerInfo.authority
                    list.forEach {
                        DebugLog.logDebug(TAG, "resolveAuthority, " +
                                "packageName=${cardConfig.packageName}, componentName=${cardConfig.componentName}, " +
                                "authority=${it.providerInfo.authority}")
                    }
                } else {
                    DebugLog.logDebug(
                        TAG,
                        "resolveAuthority, " +
                                "packageName=${cardConfig.packageName}, componentName=${cardConfig.componentName}, " +
                                "authority is empty"
                    )
                }
            } catch (e: Exception) {
                // The failure is only logged, so proxy creation goes on with whatever authority
                // was resolved.
                DebugLog.logWarn(
                    TAG,
                    "resolveAuthority, " +
                            "packageName=${cardConfig.packageName}, componentName=${cardConfig.componentName}, " +
                            "e = ${e.message}"
                )
            }

            val clientConfig = ClientConfig(
                cardConfig.packageName,
                providerAuthority,
                cardConfig.componentName,
                1,
                cardConfig.isSeedingCard,
                true
            )
            clientProxy = server.createClientProxy(cardConfig.componentName, clientConfig, null)
            // The proxy is cached even when no authority was found, so a failed lookup is not
            // retried for that component.
            proxyCache[cardConfig.componentName] = clientProxy
        }
        return clientProxy
    }

    companion object {
        private const val TAG = "ClientProxyFactoryImpl"
    }
}
