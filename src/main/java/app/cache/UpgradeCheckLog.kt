/*
 * Log text for a version check, built only when invoked, e.g. "isUpOrDownGrade() <card>:
 * lastVersion: 3, curVersion: 4".
 */
package app.cache

import com.oplus.pantanal.ums.cardservice.valueobject.CardIdentify

class UpgradeCheckLog(
    val cardIdentify: CardIdentify,
    val lastVersion: Long,
    val curVersion: Long,
) : () -> String {

    override fun invoke(): String {
        val str = "isUpOrDownGrade() "
        return "$str$cardIdentify: lastVersion: $lastVersion, curVersion: $curVersion"
    }
}
