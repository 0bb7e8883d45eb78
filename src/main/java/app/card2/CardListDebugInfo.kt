/*
 * Builds a debug line with the count and types of the repository's cardConfigs, printing null when
 * there are none.
 */
package app.card2

import com.oplus.pantanal.ums.cardservice.repository.CardCreatorRepository

class CardListDebugInfo(private val repository: CardCreatorRepository) : () -> String {
    override fun invoke(): String = "observeCardConfigsChange: size = ${repository.cardConfigs?.size},_cardCreatorList = ${repository.cardConfigs?.map { cardCreator -> cardCreator.type }}"
}
