/*
 * Supplies the log message for a local config dropped because the cloud already provides its type.
 */
package app.cardconfig.sync

import com.oplus.ums.card.configuration.data.entity.RpkLocalCardConfig

internal class RemovedCardLog(
    private val config: RpkLocalCardConfig
) : () -> String {
    override fun invoke() = "cloudCard have remove:$config"
}
