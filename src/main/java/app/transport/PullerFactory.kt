/*
 * Builds the Offerer for a client from a positional argument list, picking the puller class by the
 * config's aliveType. invoke expects the order authority, client name, config, matching the list
 * ChannelServer passes. A shorter list fails on indexing, and wrong element types fail on the
 * casts. Every call returns a new puller, so pullers are not shared between clients.
 */
package app.transport

import android.util.Log
import app.channel.server.Logger2
import call.pull.CallPuller
import call.pull.ConfigPuller
import call.pull.DefaultPuller

/**
 * 数据拉取器生产工厂
 */
object PullerFactory : (List<Any?>) -> Any {
    override fun invoke(args: List<Any?>): Any {
        if (Logger2.DEBUG) {
            Log.d(
                Logger2.TAG_PREFIX + "DataChannel.CardService.ServerChannel",
                "(" + Thread.currentThread().name + ")" + "initChannelWithContext,factory<IClientPuller>"
            )
        }
        return createPuller(args[0] as String, args[1] as String, args[2] as ClientConfig)
    }

    /**
     * 根据客户端业务和配置产生数据拉取器
     * @param serverAuthority 服务 Authority
     * @param clientName      客户端名称
     * @param clientConfig    客户端实体（不为空）
     * @return 数据拉取器
     */
    private fun createPuller(
        serverAuthority: String, clientName: String, clientConfig: ClientConfig
    ): Offerer {
        if (Logger2.DEBUG) {
            val msg =
                "createPuller serverAuthority = [$serverAuthority], clientName = [$clientName], clientConfig = [$clientConfig]"
            Log.d(
                Logger2.TAG_PREFIX + "DataChannel.CardService.PullerFactory",
                "(" + Thread.currentThread().name + ")" + msg
            )
        }
        // aliveType 2 or 3 gives a ConfigPuller and 1 gives a CallPuller. Any other value,
        // including the default 0, gives a DefaultPuller, which is not given the config.
        return when (clientConfig.aliveType) {
            2, 3 -> ConfigPuller(
                serverAuthority,
                clientName,
                clientConfig
            )

            1 -> CallPuller(
                serverAuthority,
                clientName,
                clientConfig
            )

            else -> DefaultPuller(serverAuthority, clientName)
        }
    }
}
