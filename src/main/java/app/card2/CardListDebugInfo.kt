package app.card2

import com.oplus.pantanal.ums.cardservice.repository.CardCreatorRepository

class CardListDebugInfo(private val repository: CardCreatorRepository) : () -> String {
    /**
     * Shows null for both size and types while cardCreators is unset.
     */
    override fun invoke(): String = "observeCardConfigsChange: size = ${repository.cardCreators?.size},_cardCreatorList = ${repository.cardCreators?.map { cardCreator -> cardCreator.cardType }}"
}
