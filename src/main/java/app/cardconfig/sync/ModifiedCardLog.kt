/*
 * Supplies the log message for a cloud config whose URL was modified.
 */
package app.cardconfig.sync

import com.oplus.ums.card.configuration.data.po.RawCardConfigPO

internal class ModifiedCardLog(
    private val po: RawCardConfigPO
) : () -> String {
    override fun invoke() = "cloudCardConfigs modify:$po"
}
