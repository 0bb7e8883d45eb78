/*
 * Keeps the in-memory registry of live cards, keyed by each identity's report key, along with the
 * CardCreator objects that build them. Cards with create type 2 get a newly built creator in
 * specialCreators on each create, while all other cards share one creator per card type in
 * creators. The shared creator is reused across cards and dropped when the last card of its type
 * is removed. Every method that touches the three collections does so inside one lock.
 */
package app.cardservice.record

import androidx.appcompat.widget.logPrefix
import androidx.appcompat.widget.reportKey

import com.oplus.pantanal.ums.cardservice.common.commonlegacy.utils.log.DebugLog
import com.oplus.pantanal.ums.cardservice.domain.CardCreator
import com.oplus.pantanal.ums.cardservice.domain.card.Card
import com.oplus.pantanal.ums.cardservice.domain.card.DecisionCardConfig
import com.oplus.pantanal.ums.cardservice.valueobject.CardIdentify

import app.cardservice.CardDataSource
import org.koin.core.component.KoinComponent

class CardRecordManager : CardDataSource, KoinComponent {

    /**
     * Keyed by reportKey(), so creating a record whose key already exists replaces the stored
     * card.
     */
    private val cards = hashMapOf<String, Card>()
    private val creators = arrayListOf<CardCreator>()
    private val specialCreators = arrayListOf<CardCreator>()
    private val lock = Any()
    override fun contains(packageName: String?): Boolean {
        synchronized(lock) {
            // A null packageName also matches creators whose config or config package name is
            // null.
            return creators.any { it.decisionCardConfig?.packageName == packageName } || specialCreators.any { it.decisionCardConfig?.packageName == packageName }
        }
    }

    override fun updateCardRecord(cardType: Int, cardConfig: DecisionCardConfig) {
        synchronized(lock) {
            specialCreators.find { it.cardType == cardType }?.let {
                DebugLog.logDebug(TAG, "updateCardRecord, cardType=$cardType, cardConfig=$cardConfig")
                // The config is replaced only when its type equals the creator's card type; a
                // mismatch, or a cardType with no special creator, changes nothing.
                if (it.cardType == cardConfig.type) {
                    it.decisionCardConfig = cardConfig
                }
            }
        }
    }

    override fun removeCardRecord(cardIdentify: CardIdentify): Card? {
        DebugLog.logDebug(TAG, "${cardIdentify.logPrefix()} removeCardRecord, cardIdentify=$cardIdentify")
        synchronized(lock) {
            // Removing the card first keeps it out of the count below; a missing key still returns
            // null and still runs the creator cleanup.
            val card = cards.remove(cardIdentify.reportKey())
            // create type 2: special card
            if (cardIdentify.cardCreateType == 2) {
                // Drops every special creator of this card type, not only the one that built this
                // card.
                specialCreators.removeIf { it.cardType == cardIdentify.cardType }
            } else {
                // drop the shared creator once no card of its type is left
                if (cards.values.none { it.cardIdentify.cardType == cardIdentify.cardType }) {
                    creators.removeIf { it.cardType == cardIdentify.cardType }
                }
            }
            return card
        }
    }

    override fun createCardRecord(cardIdentify: CardIdentify, config: DecisionCardConfig?, bs: ByteArray?): Card {
        synchronized(lock) {
            // Non-special types reuse an existing creator and ignore config: a second card of type
            // 5 with a new config is still built by the creator made with the first config.
            val cardCreator = if (cardIdentify.cardCreateType == 2) {
                CardCreator(cardIdentify.cardType, config).apply {
                    if (!specialCreators.contains(this)) {
                        specialCreators.add(this)
                    }
                }
            } else {
                creators.find { it.cardType == cardIdentify.cardType } ?: CardCreator(cardIdentify.cardType, config).apply {
                    if (!creators.contains(this)) {
                        creators.add(this)
                    }
                }
            }
            DebugLog.logDebug(TAG, "${cardIdentify.logPrefix()} createCardRecord, cardIdentify=$cardIdentify, cardConfig=$config, cardCreator=$cardCreator")
            val card = cardCreator.createCard(cardIdentify, bs)
            cards[cardIdentify.reportKey()] = card
            return card
        }
    }

    override fun getCardRecord(cardIdentify: CardIdentify): Card? {
        synchronized(lock) {
            return cards[cardIdentify.reportKey()]
        }
    }

    companion object {
        private const val TAG = "CardRecordManager"
    }
}
