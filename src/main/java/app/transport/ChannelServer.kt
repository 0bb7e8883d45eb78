/*
 * Keeps one DataSink per client name, building each by taking a puller from the Offerer factory
 * registered in ServerDI and wrapping it in a ClientProxyImpl. createClientProxy is synchronized,
 * so two callers with the same name cannot both build a proxy, and a repeated name gets back the
 * existing one. onCallback routes incoming data by client name to that proxy's writeData. A
 * callback for a client whose proxy has not been created yet is dropped.
 */
package app.transport

import app.callback.CallbackReceiver
import app.channel.server.Logger2
import app.channel.server.ServerDI
import app.rx2.ChannelBase
import java.util.concurrent.ConcurrentHashMap

/**
 * 通道服务端，负责创建和管理 ClientProxy，并实现回调接收器
 */
class ChannelServer(private val serverAuthority: String) : ChannelBase(), CallbackReceiver {
    /**
     * Entries are only ever added in this class, so a proxy lives as long as the server that
     * created it.
     */
    private val clientProxies = ConcurrentHashMap<String, DataSink>()

    @Volatile
    var connectionState: Int = -1

    /**
     * 创建客户端代理
     *
     * @param clientName 客户端名称
     * @param config 客户端配置
     * @param listener 生命周期监听器
     * @return 客户端代理
     */
    @Synchronized
    fun createClientProxy(
        clientName: String,
        config: ClientConfig,
        listener: Lifecycle?
    ): DataSink {
        // 调试模式下这条日志会输出两次
        if (Logger2.DEBUG) {
            Logger2.debug(
                "DataChannel.CardService.IServerImpl",
                "createClientProxy clientName = [" + clientName + "], config = [" + config + "]"
            )
        }
        Logger2.debug(
            "DataChannel.CardService.IServerImpl",
            "createClientProxy clientName = [" + clientName + "], config = [" + config + "]"
        )
        if (!clientProxies.containsKey(clientName)) {
            Logger2.debug(
                "DataChannel.CardService.IServerImpl",
                "createClientProxy,injectFactory<IClientPuller>,serverAuthority:$serverAuthority"
            )
            // 通过已注入的工厂创建数据拉取器
            val args = arrayOf<Any?>(serverAuthority, clientName, config)
            // The arguments are passed as a list in the order authority, client name, config, and
            // the registered factory reads them back by position.
            val factoryInstanceMap = ServerDI.factoryInstanceMap
            if (factoryInstanceMap[Offerer::class] == null) {
                throw IllegalStateException("the class are not injected")
            }
            Logger2.debug("ServerDI", "injectFactory, factoryInstanceMap:$factoryInstanceMap,args:$args")
            val factory = factoryInstanceMap[Offerer::class]
                ?: throw IllegalStateException("the factory are not injected")
            val puller = factory(args.toList()) as Offerer
            val proxy = ClientProxyImpl(clientName, puller, config, listener)
            clientProxies[clientName] = proxy
            return proxy
        } else {
            Logger2.error(
                "DataChannel.CardService.IServerImpl",
                "createClientProxy error! We've created it ! clientName = [$clientName],"
            )
            // The non-null assertion holds because entries are never removed, so a key that
            // containsKey reported is still present.
            return clientProxies[clientName]!!
        }
    }

    /**
     * 回调接收处理
     *
     * @param clientName 客户端名称
     * @param callbackId 回调标识
     * @param data 数据
     */
    override fun onCallback(clientName: String, callbackId: String, data: ByteArray) {
        clientProxies[clientName]?.writeData(callbackId, data)
    }
}
