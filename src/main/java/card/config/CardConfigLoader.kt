/*
 * Turns an upstream CardResult of card configs into a CardResult of AuthenticatedConfig, marking
 * which configs are allowed. The package names of configs outside category 5 go through the
 * manager's name filter. When that gives no list, a delayed publishCardConfigs retry is scheduled
 * and an empty list is returned. The retry count and disposable live on the manager, so every
 * invocation and the retries share that state.
 */
package card.config

import app.card.filter.CardResult
import app.card.filter.isSuccessWithData
import app.card.filter.isSuspendingWithData
import io.reactivex.schedulers.Schedulers
import app.limit.Logger2
import com.oplus.ums.card.configuration.CardConfig
import com.oplus.ums.card.configuration.data.entity.AuthenticatedConfig
import com.oplus.ums.card.configuration.repository.CardConfigurationManager
import java.util.concurrent.TimeUnit

class CardConfigLoader(
    private val manager: CardConfigurationManager
) : Function1<Any?, CardResult<*>> {
    override fun invoke(cardConfigResult: Any?): CardResult<*> {
        // Throws ClassCastException when the input is not a CardResult.
        cardConfigResult as CardResult<*>
        val personalConfigNulls = this.manager

        // 前置步骤：提取原始配置列表
        val cardConfigs = when {
            // Any other result gives null, which also leaves allowedPackages null and so starts a
            // retry.
            isSuccessWithData(cardConfigResult) -> (cardConfigResult as CardResult.Success<*>).data as List<CardConfig>?
            isSuspendingWithData(cardConfigResult) -> (cardConfigResult as CardResult.Suspending<*>).data as List<CardConfig>?
            else -> null
        }

        // 获取允许的包名列表（排除 category == 5 的配置）
        val allowedPackages = cardConfigs
            ?.filter { it.category != 5 }
            ?.map { it.packageName }
            ?.let { names ->
                personalConfigNulls.filterLazy.value.filterNames(names, 1, true)
            }

        // 重试逻辑
        val retrying = if (allowedPackages == null && personalConfigNulls.retryCount < personalConfigNulls.maxRetries) {
            // Disposing the pending retry first keeps only the newest one scheduled.
            personalConfigNulls.retryDisposable?.takeIf { !it.isDisposed }?.dispose()
            // The count is incremented before it is used, so delays grow linearly: the first retry
            // comes after 10 s and the second after 20 s, until retryCount reaches maxRetries.
            personalConfigNulls.retryDisposable = Schedulers.computation().scheduleDirect(
                Runnable { /* 重试逻辑 */
                    Logger2.debug("CardConfigurationManager", "retryWhenNeed: retryCount = ${personalConfigNulls.retryCount}")
                    personalConfigNulls.publishCardConfigs()
                },
                ++personalConfigNulls.retryCount * 10L,
                TimeUnit.SECONDS
            )
            true
        } else {
            // This branch also runs once retries are used up while allowedPackages is still null;
            // the count then returns to 0, so a later call can start a new round.
            personalConfigNulls.retryDisposable?.let {
                personalConfigNulls.retryCount = 0
                if (!it.isDisposed) it.dispose()
            }
            false
        }

        // 流水线：转换 -> 授权 -> 输出结果
        val finalData = when {
            retrying -> emptyList()
            cardConfigs == null -> emptyList()
            else -> cardConfigs.map { config ->
                val isAuthorized = config.category == 5 || (allowedPackages != null && allowedPackages.contains(config.packageName))
                // Category 5 configs are always authorized, and others only when their package
                // name survived the filter; for example, names a and b filtered down to a leaves b
                // unauthorized.
                AuthenticatedConfig(isAuthorized, config)
            }
        }

        // Success stays Success, while suspending or any other input becomes Suspending; the
        // upstream label is carried over.
        return when {
            isSuccessWithData(cardConfigResult) -> CardResult.Success(finalData)
            else -> CardResult.Suspending(finalData)
        }.apply { label = cardConfigResult.label }
    }
}
