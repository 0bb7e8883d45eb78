package app.registry3

/** The listener of the channel log switch. */
typealias LogConfig = app.channel.server.LogSwitchObserver
