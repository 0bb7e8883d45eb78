/*
 * Formats, only when invoked, the log line for a config replaced by the host version check, giving
 * its type and the version.
 */
package fenlator

import com.oplus.ums.card.configuration.data.po.RawCardConfigPO
import strings.StringBuilders

import kotlin.jvm.internal.Lambda

class HostVersionFilterLog(val config: RawCardConfigPO, val version: Long): Lambda<String>(0), Function0<String> {
    override fun invoke(): String {
        return StringBuilders.create("filterRawConfigs checkHostVersion, replaced:").append(config.type).append(" of ").append(version).toString()
    }
}
