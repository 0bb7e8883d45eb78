package card.display

import app.card.CardServiceDisplayEntity
import com.oplus.cardservice.repository.request.data.CardShowInfo

/**
 * The cards shown at the UI hosts: kept in the display store and asked of the launcher and the
 * assistant screen.
 */
interface PantanalService {
    fun querySubscriptionCardsFromLauncher(type: Int): MutableList<CardShowInfo>?

    fun querySubscriptionCardsFromAssist(type: Int): MutableList<CardShowInfo>?

    suspend fun removeCardDisplayInfo(removeList: List<CardServiceDisplayEntity>)

    suspend fun getAllCards(): List<CardServiceDisplayEntity>

    suspend fun getAllCardsByType(type: Int): List<CardServiceDisplayEntity>

    suspend fun updateOrAddCardDisplayInfo(updateList: List<CardServiceDisplayEntity>)

    suspend fun deleteCardDisplay(cardTypeId: String, bizId: String, bizName: String)
}
