/*
 * Builds the deleteCache log message listing the card identities, only when invoke is called.
 */
package app.cache

import com.oplus.pantanal.ums.cardservice.valueobject.CardIdentify

internal class DeleteCacheListLog(
    private val cardIdentifyList: List<CardIdentify>,
) : Function0<String> {
    override fun invoke(): String = "deleteCache: cardIdentifyList = $cardIdentifyList"
}
