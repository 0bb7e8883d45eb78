/*
 * Builds a puller from a positional argument list and picks the implementation from the config's
 * aliveType.
 */
package com.oplus.channel.server

import app.ixdelin.CallPuller
import app.ixdelin.DefaultPuller
import app.registry3.ChannelLog
import callbacks.ClientConfig
import callbacks.NamedFlagSource

/**
 * Expects the authority string at index 0, the client name at 1 and a ClientConfig at 2. A shorter
 * list or other types make the lambda throw. Each call is logged with all three arguments.
 */
internal val PullerFactory: (List<Any?>) -> NamedFlagSource = {
    ChannelLog.logInfo("ServerChannel", "initChannelWithContext,factory<IClientPuller>")
    val serverAuthority = it[0] as String
    val clientName = it[1] as String
    val clientConfig = it[2] as ClientConfig

    ChannelLog.logDebug(
        "PullerFactory",
        "createPuller serverAuthority = [$serverAuthority], clientName = [$clientName], clientConfig = [$clientConfig]"
    )
    when (clientConfig.aliveType) {
        // Types 1, 2 and 3 share CallPuller. Any unlisted type falls back to DefaultPuller, which
        // receives no config.
        2, 3 -> CallPuller(
            serverAuthority,
            clientName,
            clientConfig
        )

        1 -> CallPuller(serverAuthority, clientName, clientConfig)
        else -> DefaultPuller(serverAuthority, clientName)
    }
}
