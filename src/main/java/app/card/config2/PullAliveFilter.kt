/*
 * Decides whether a package should be filtered out because it lacks one specific pull-alive
 * service component. No filtering happens when pull-alive is disabled globally or for one
 * hard-coded package.
 */
package app.card.config2

import android.content.ComponentName
import android.content.Context
import app.compat.CardConstants
import app.compat.CommonUtils
import app.compat.StringMaskUtils
import app.limit.Logger2
import org.koin.core.component.KoinComponent

class PullAliveFilter : KoinComponent {
    companion object {
        @JvmStatic
        fun shouldFilterByPullAlive(context: Context, pkg: String): Boolean {
            if (CardConstants.isPullAliveDisabled() || pkg == "com.coloros.assistantscreen") {
                return false
            }

            // Any failure while querying the services leaves installed false, so the package is
            // filtered.
            var installed = false
            runCatching {
                val componentName =
                    ComponentName(pkg, "com.oplus.channel.client.service.PullAliveService")
                // A match needs both the package name and the fixed service class name. Entries
                // without serviceInfo never match.
                installed = CommonUtils.getPullAliveServices(context, pkg).any {
                    val find = it.serviceInfo ?: return@any false
                    componentName == ComponentName(find.packageName, find.name)
                }
            }.onFailure {
                Logger2.warn("CommonUtils", "isPullAliveServiceInstalled fail: ${it.message}")
            }
            val result = !installed
            Logger2.debug("Scanner", "filterByCanPullAlive isPullAliveServiceInstalled , pkg:[${StringMaskUtils.anonymizeString(pkg)}] filter:[$result]")
            return result
        }
    }
}
