/*
 * Builds a deferred log message pairing a card identity with its lookup result in
 * CardFlags.cardFlags.
 */
package app.cardservice.channel

import com.oplus.pantanal.ums.cardservice.valueobject.CardIdentify

class CacheLookupMessage(private val cardIdentify: CardIdentify): Function0<String> {
    override fun invoke(): String = "downTo() " + cardIdentify + " ${CardFlags.cardFlags[cardIdentify]}"
}
