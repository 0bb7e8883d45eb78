/*
 * Predicate that keeps raw card configs whose packageName equals the given one.
 */
package fenlator

import com.oplus.ums.card.configuration.data.po.RawCardConfigPO

class PackageNameFilter(private val packageName: String) : (Any?) -> Boolean {
    override fun invoke(rawCardConfigPO: Any?): Boolean {
        // A null or non-RawCardConfigPO argument throws here instead of returning false.
        rawCardConfigPO as RawCardConfigPO
        return rawCardConfigPO.packageName == packageName
    }
}
