/*
 * Produces, when invoked, a log text listing the given scan entries in their list order.
 */
package fenlator

import text.StringBuilderFactory

class ScanUpdatedMessage(private val scanList: List<String>) : () -> String {
    override fun invoke(): String {
        return StringBuilderFactory.create("invokeScanIfCloudCardConfigsUpdated: scan = ")
            .append(scanList)
            .toString()
    }
}
