/*
 * Builds the message comparing a card's last recorded version with its current version, for the
 * upgrade or downgrade check.
 */
package app.cache

import com.oplus.pantanal.ums.cardservice.valueobject.CardIdentify

internal class VersionCompareLog(
    private val cardIdentify: CardIdentify,
    private val lastVersion: Long,
    private val curVersion: Long,
) : Function0<String> {
    override fun invoke(): String = "isUpOrDownGrade() $cardIdentify: lastVersion: $lastVersion, curVersion: $curVersion"
}
