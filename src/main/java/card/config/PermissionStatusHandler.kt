/*
 * Takes a CardResult of permission-status data and converts it to CardConfig objects. It passes
 * them to the manager's extra-config store and emits them on configResultSubject. The result kind
 * is kept throughout. Success data updates the store with true and is emitted again as Success.
 * Suspending data updates it with false and is emitted as Suspending.
 */
package card.config

import app.card.filter.CardResult
import app.card.filter.isSuccessWithData
import app.card.filter.isSuspendingWithData
import app.limit.Logger2
import com.oplus.ums.card.configuration.CardConfig
import com.oplus.ums.card.configuration.data.convert.DtoAssembler
import com.oplus.ums.card.configuration.repository.CardConfigurationManager

class PermissionStatusHandler(
    private val manager: CardConfigurationManager
) : Function1<Any?, Unit> {
    override fun invoke(permissionStatusResult: Any?) {
        permissionStatusResult as CardResult<*>
        // Results without success or suspending data make the handler return without touching the
        // manager.
        val cardConfigs = when {
            isSuccessWithData(permissionStatusResult) -> (permissionStatusResult as CardResult.Success<*>).data
            isSuspendingWithData(permissionStatusResult) -> (permissionStatusResult as CardResult.Suspending<*>).data
            else -> null
        } as List<*>? ?: return
        // An empty list still updates the store with an empty list, but nothing is emitted on
        // configResultSubject.
        if (cardConfigs.isEmpty()) {
            manager.cardConfigExtraManagerLazy.value.updateCardConfigs(listOf(), isSuccessWithData(permissionStatusResult))
        } else {
            val cardConfigs = DtoAssembler.permissionStatus2Dto(cardConfigs)
            manager.cardConfigExtraManagerLazy.value.updateCardConfigs(cardConfigs, isSuccessWithData(permissionStatusResult))

            Logger2.debug("CardConfigurationManager",
                "getCardConfigs: after transform, size = ${cardConfigs.size}, type = ${cardConfigs.map(CardConfig::type)}")
            manager.configResultSubject.onNext(
                when {
                    isSuccessWithData(permissionStatusResult) -> CardResult.Success(cardConfigs)
                    else -> CardResult.Suspending(cardConfigs)
                }.apply {
                    label = permissionStatusResult.label
                })
        }
    }
}
