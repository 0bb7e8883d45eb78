/*
 * Builds Card objects for one card type and decision config. Each card gets a new CardIdentify
 * with the caller's index, type and host id, the creator's shared data channel, a CardService
 * looked up for that call, the current config and the raw bytes. Two creators are equal, and hash
 * alike, when both type and config match. Because decisionCardConfig is a var, reassigning it
 * changes the hash code.
 */
package com.oplus.pantanal.ums.cardservice.domain

import app.cardservice.DataChannel
import com.oplus.pantanal.ums.cardservice.domain.card.Card
import com.oplus.pantanal.ums.cardservice.domain.card.DecisionCardConfig
import com.oplus.pantanal.ums.cardservice.valueobject.CardIdentify
import org.koin.core.component.KoinComponent
import org.koin.core.component.inject
import org.koin.core.parameter.parametersOf
import app.cardservice.record.CardService

class CardCreator(
    val cardType: Int,
    var decisionCardConfig: DecisionCardConfig?
) : KoinComponent {

    /**
     * Koin resolves this lazily, on first use, with this creator as parameter, and every card from
     * this creator reuses it.
     */
    private val dataChannel: DataChannel by inject { parametersOf(this) }

    fun createCard(cardIdentify: CardIdentify, rawData: ByteArray?): Card {
        // The local delegate is resolved on first read, inside the Card call below, so a new Koin
        // lookup happens on every createCard call.
        val cardRuntime: CardService by inject { parametersOf(this) }
        return Card(
            CardIdentify(cardIdentify.cardIndex, cardIdentify.cardType, cardIdentify.hostId),
            dataChannel,
            cardRuntime,
            decisionCardConfig,
            rawData
        )
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (javaClass != other?.javaClass) return false

        other as CardCreator

        if (cardType != other.cardType) return false
        if (decisionCardConfig != other.decisionCardConfig) return false

        return true
    }

    override fun hashCode(): Int {
        var result = cardType
        result = 31 * result + (decisionCardConfig?.hashCode() ?: 0)
        return result
    }

    override fun toString(): String {
        return "CardCreator(cardType=$cardType)"
    }
}
