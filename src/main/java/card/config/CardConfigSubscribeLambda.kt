/*
 * Takes one card configuration result, pulls its card list from a Success or Suspending result,
 * and stores it in the repository held in manager.extraConfigSource. It then republishes the list
 * on manager.configResultSubject. A missing or empty list only clears the repository with an empty
 * list and publishes nothing.
 */
package card.config

import app.card2.Result2
import app.card2.isSuccessWithData
import app.card2.isSuspendingWithData
import app.cardconfig.CardConfigRepository2
import app.log2.CardLog
import com.oplus.ums.card.configuration.CardConfig
import com.oplus.ums.card.configuration.repository.CardConfigurationManager

class CardConfigSubscribeLambda(@JvmField val manager: CardConfigurationManager) : (Result2<*>) -> Unit {
  override fun invoke(cardConfigResult2: Result2<*>) {
    // succeed is true only for a Success that carries data; a Suspending result with data is still
    // used, but it is passed on with succeed false.
    val succeed = cardConfigResult2.isSuccessWithData()
    CardLog.info(
      "CardConfigurationManager",
      "onCardConfigSubscribe start, succeed: $succeed"
    )
    ((if (cardConfigResult2.isSuccessWithData()) {
      (cardConfigResult2 as Result2.Success<*>).data
    } else if (cardConfigResult2.isSuspendingWithData()) {
      (cardConfigResult2 as Result2.Suspending<*>).data
    } else null) as List<CardConfig>?)
      .let { cardConfigs: List<CardConfig>? ->
        if (cardConfigs.isNullOrEmpty()) {
          (manager.extraConfigSource.value as CardConfigRepository2)
            .updateCards(emptyList(), succeed, 0)
        } else {
          CardLog.debugChunked(
            "CardConfigurationManager",
            "onCardConfigSubscribe transform list over"
          )
          val cardConfigSource =
            manager.extraConfigSource.value as CardConfigRepository2
          // The repository is updated before the result is published on the next steps.
          cardConfigSource.updateCards(cardConfigs, succeed, 0)
          CardLog.info(
            "CardConfigurationManager",
            "getCardConfigs: after transform, size=" + cardConfigs.size + ", " +
                "type=" + cardConfigs.map { it.type }
          )
          // The output keeps the input's kind: for example, a Suspending input with three cards
          // becomes Suspending of those three cards.
          val t: Result2<List<CardConfig>> = if (succeed) Result2.Success(cardConfigs) else Result2.Suspending(cardConfigs)
          // The label is copied so subscribers can tell which request produced this result.
          t.label = cardConfigResult2.label
          CardLog.info(
            "CardConfigurationManager",
            "onCardConfigSubscribe over, publish it"
          )
          manager.configResultSubject.onNext(t)
          CardLog.debugChunked(
            "CardConfigurationManager",
            "onCardConfigSubscribe over"
          )
        }
      }
  }
}
