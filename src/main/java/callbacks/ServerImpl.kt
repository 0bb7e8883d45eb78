/*
 * Keeps one DataSink per client name and forwards callback data to it. createClientProxy builds
 * each proxy with a puller from a factory registered in ProviderRegistry.converters. runCallback
 * later looks the proxy up by the same name.
 */
package callbacks

import app.registry3.ChannelLog
import app.registry3.ProviderRegistry
import app.strategy.ChannelRequest
import java.util.concurrent.ConcurrentHashMap

class ServerImpl(
    val serverAuthority: String,
) : ChannelRequest {

    @Volatile
    var status = -1
    val clientProxyMap: ConcurrentHashMap<String, DataSink> = ConcurrentHashMap()

    override fun runCallback(clientName: String, callbackId: String, data: ByteArray) {
        val clientProxy = clientProxyMap[clientName]
        ChannelLog.logInfo("IServerImpl","runCallback, clientName=$clientName, clientProxy=$clientProxy")
        // Data for a client with no proxy is dropped after the log.
        clientProxy?.write(callbackId, data)
    }

    fun createClientProxy(clientName: String, config: ClientConfig, listener: Suspendable?): DataSink {
        ChannelLog.logInfo("IServerImpl","createClientProxy clientName = [${clientName}], config = [${config}]")
        // The check and insert share one lock, so concurrent calls for one name create a single
        // proxy; a repeat call returns the existing proxy and ignores its new config and listener.
        synchronized(clientProxyMap) {
            if (clientProxyMap.containsKey(clientName)) {
                ChannelLog.logError("IServerImpl","createClientProxy error! We've created it ! clientName = [${clientName}],")
                return clientProxyMap[clientName]!!
            }
            ChannelLog.logInfo("IServerImpl","createClientProxy,injectFactory<IClientPuller>,serverAuthority:${serverAuthority}")
            // 从 ServerDI 取出 NamedFlagSource 的工厂并创建 puller
            val args = arrayOf<Any?>(serverAuthority, clientName, config)
            val factoryMap = ProviderRegistry.converters
            if (factoryMap[NamedFlagSource::class] == null) {
                throw IllegalStateException("the class are not injected")
            }
            ChannelLog.logDebug("ServerDI", "injectFactory, args:${args.contentToString()}")
            val factory = factoryMap[NamedFlagSource::class] as ((Any?) -> Any?)?
                ?: throw IllegalStateException("the factory are not injected")
            // The factory gets one argument, the list [serverAuthority, clientName, config].
            val puller = factory(args.asList()) as NamedFlagSource
            clientProxyMap[clientName] = ClientProxyImpl(clientName, puller, config, listener)
            return clientProxyMap[clientName]!!
        }
    }
}
