/*
 * Keeps, for each service id, a list of the cards currently alive. A card is added when it is
 * created and removed when it is destroyed, while the other lifecycle callbacks only log.
 * getCardList is the shared way in to that state. It creates and stores an empty list the first
 * time a service id is seen, so lookups never yield null.
 */
package seedling

import android.content.Context
import android.os.Bundle
import com.oplus.pantanal.seedling.bean.SeedlingCard
import com.oplus.pantanal.seedling.lifecycle.ISeedlingCardLifecycle
import com.oplus.pantanal.seedling.util.Logger
import java.util.concurrent.ConcurrentHashMap

internal class SeedlingCardCache : ISeedlingCardLifecycle {
    private val cardsByServiceId = ConcurrentHashMap<String, MutableList<SeedlingCard>>()

    /**
     * Returns the stored list itself, so additions and removals by callers change the cache
     * directly. Even a read from onDestroy for an unknown id leaves a new empty list stored under
     * it.
     */
    fun getCardList(serviceId: String): MutableList<SeedlingCard> {
        var cardList = cardsByServiceId[serviceId]
        if (cardList == null) {
            cardList = mutableListOf()
            cardsByServiceId[serviceId] = cardList
        }
        return cardList
    }

    fun observeCard(seedlingCard: SeedlingCard) {
        val cardList = getCardList(seedlingCard.serviceId)
        Logger.i(TAG, "SeedlingUpdateManager observeSeedlingCard size=${cardList.size},seedlingCard:$seedlingCard")
        // The duplicate check uses SeedlingCard equality, so creating an equal card twice keeps
        // one entry.
        if (!cardList.contains(seedlingCard)) {
            cardList.add(seedlingCard)
        }
        Logger.i(TAG, "SeedlingUpdateManager observeSeedlingCard cardList size=${cardList.size},cardList=${cardList.joinToString(",") { it.seedlingCardId }}")
    }

    override fun onCardCreate(context: Context, card: SeedlingCard) {
        Logger.d(TAG, "SeedlingCardCache onCardCreate card=$card")
        observeCard(card)
    }

    override fun onDestroy(context: Context, card: SeedlingCard) {
        Logger.d(TAG, "SeedlingCardCache onDestroy card=$card")
        val cardList = getCardList(card.serviceId)
        Logger.i(TAG, "SeedlingUpdateManager unObserveSeedlingCard size=${cardList.size},seedlingCard:$card")
        // Removes the first equal card. An unknown card leaves the list unchanged, and a list
        // emptied here stays in the map.
        cardList.remove(card)
        Logger.i(TAG, "SeedlingUpdateManager unObserveSeedlingCard size=${cardList.size},cardList:${cardList.joinToString(",") { it.seedlingCardId }}")
    }

    override fun onHide(context: Context, card: SeedlingCard) {
        Logger.d(TAG, "SeedlingCardCache onHide card=$card")
    }

    override fun onShow(context: Context, card: SeedlingCard) {
        Logger.d(TAG, "SeedlingCardCache onShow card=$card")
    }

    override fun onSubscribed(context: Context, card: SeedlingCard) {
        Logger.d(TAG, "SeedlingCardCache onSubscribed card=$card")
    }

    override fun onUnSubscribed(context: Context, card: SeedlingCard) {
        Logger.d(TAG, "SeedlingCardCache onUnSubscribed card=$card")
    }

    override fun onUpdateData(context: Context, card: SeedlingCard, data: Bundle) {
        Logger.d(TAG, "SeedlingCardCache onUpdateData card=$card")
    }

    companion object {
        private const val TAG = "SEEDLING_SUPPORT_SDK(1002008)"
    }
}
