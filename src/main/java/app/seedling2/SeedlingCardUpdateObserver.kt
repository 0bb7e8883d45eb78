/*
 * Receives card updates, logs their count and contents, and then pushes each card, in list order,
 * into the card cache of the service from SeedlingServiceLocator.
 */
package app.seedling2

import android.content.Context
import app.marker.SeedlingServiceLocator
import com.oplus.pantanal.seedling.bean.SeedlingCard
import com.oplus.pantanal.seedling.observer.ISeedlingCardObserver
import com.oplus.pantanal.seedling.util.Logger

class SeedlingCardUpdateObserver : ISeedlingCardObserver {
    val cards = arrayListOf<SeedlingCard>()

    override fun onCardObserve(context: Context, cards: MutableList<SeedlingCard>) {
        Logger.i("SEEDLING_SUPPORT_SDK(1002008)", "SeedlingUpdateManager onCardObserve size:" + cards.size + ",data:" + cards)
        for (card in cards) {
            SeedlingServiceLocator.instance.getSeedlingService().cardCache.updateCard(card)
        }
    }
}
