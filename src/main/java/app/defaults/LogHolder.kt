package app.defaults

/**
 * The logger the track upload code writes to: the shared track-store logger of SharedDefaults.
 */
object LogHolder {
    @JvmStatic
    val logger: LogUtil
        get() = SharedDefaults.defaults
}
