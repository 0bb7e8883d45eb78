package com.oplus.channel.server

import core.ClientConfig
import core.IClientPuller
import puller.BinderPuller
import puller.ContentPuller
import puller.DefaultPuller
import util.ChannelLog

/**
 * Arguments are positional: authority, client name, then ClientConfig. A shorter list or wrong
 * types throws.
 */
internal val PullerFactory: (List<Any?>) -> IClientPuller = {
    ChannelLog.info("ServerChannel", "initChannelWithContext,factory<IClientPuller>")
    val serverAuthority = it[0] as String
    val clientName = it[1] as String
    val clientConfig = it[2] as ClientConfig

    ChannelLog.debug(
        "PullerFactory",
        "createPuller serverAuthority = [$serverAuthority], clientName = [$clientName], clientConfig = [$clientConfig]"
    )
    when (clientConfig.type) {
        // Types 2 and 3 share ContentPuller. Any unlisted type falls back to DefaultPuller, which
        // receives no config.
        2, 3 -> ContentPuller(
            serverAuthority,
            clientName,
            clientConfig
        )

        1 -> BinderPuller(serverAuthority, clientName, clientConfig)
        else -> DefaultPuller(serverAuthority, clientName)
    }
}
