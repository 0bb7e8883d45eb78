/*
 * Pairs a package name with a card identity. toString passes the package name through
 * PackageNameSanitizer before printing it.
 */
package app.cache

import app.util.PackageNameSanitizer
import com.oplus.pantanal.ums.cardservice.valueobject.CardIdentify

data class PackageCardKey(
    val packageName: String,
    val cardIdentify: CardIdentify
) {
    override fun toString(): String =
        "[pkg = ${PackageNameSanitizer.sanitize(packageName)}, cardIdentify = $cardIdentify]"
}
