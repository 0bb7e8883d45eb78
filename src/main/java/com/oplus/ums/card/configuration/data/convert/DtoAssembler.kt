/*
 * Filters card configurations by app permission. filterByPermissions asks the injected
 * FilterSource which packages of non-category-5 cards pass and wraps each card with that verdict.
 * permissionStatus2Dto then keeps the passing cards and turns each rejected one into a
 * CardConfigExtraVO with a cause code, saving them to the repository under the given source.
 * filterByPermission applies the same permission rule to CardConfigPO lists but records no causes.
 */
package com.oplus.ums.card.configuration.data.convert

import app.auth.FilterSource
import app.cardconfig.CardConfigRepository2
import com.oplus.ums.card.configuration.data.entity.AuthenticatedConfig
import com.oplus.ums.card.configuration.data.po.CardConfigPO
import com.oplus.ums.card.configuration.data.po.RawCardConfigPO
import com.oplus.ums.card.configuration.data.vo.CardConfigExtraVO
import feature.FeatureSwitches
import app.log2.CardLog
import org.koin.core.component.KoinComponent
import org.koin.core.component.inject

object DtoAssembler : KoinComponent {
    private const val TAG = "DtoAssembler"
    /**
     * Both fields are resolved lazily through Koin on first use, so the Koin module must provide
     * them before either filter method runs.
     */
    private val authManager: FilterSource by inject()
    private val extraDataManager: CardConfigRepository2 by inject()

    /**
     * 不支持全局拖拽，并且是快捷控制组件类型的输出就不被合法
     */
    // category 5 is the operation widget card category
    private fun isNotSupportGlobalDragAndIsOperationWidget(authenticatedConfig: AuthenticatedConfig): Boolean =
        authenticatedConfig.cardConfig.category == 5 && !FeatureSwitches.ensureAppWidgetPermission()

    /**
     * The checks run in a fixed order and the first failing one decides the cause. For example, an
     * invalid card whose displayArea is -1 is recorded only with cause 7. Kept cards stay in their
     * input order.
     */
    private fun permissionStatus2Dto(
        authedConfigs: List<AuthenticatedConfig>,
        source: Int
    ): List<RawCardConfigPO> {
        val result: ArrayList<RawCardConfigPO> = arrayListOf()
        if (authedConfigs.isNotEmpty()) {
            // Each branch of the elvis chain yields either a logged VO or null, which falls
            // through to the next check. add returns a non-null Boolean, so the card is added to
            // result only when every check gave null.
            val cardExtraVOs = arrayListOf<CardConfigExtraVO>()
            // Invalid cause codes: 7 = no permission, 8 = operation widget without global drag, 9 = illegal display area
            authedConfigs.forEach { config ->
                (config.takeIf { !it.isValid }?.let {
                    CardConfigExtraVO(
                        config.cardConfig.type,
                        config.cardConfig.packageName,
                        7
                    )
                }?.also { cardConfigExtraVO ->
                    CardLog.info(TAG, "filter card cause(${cardConfigExtraVO.invalidCause}): ${cardConfigExtraVO.type}")
                }
                    /**
                     * 不支持全局拖拽，并且是快捷控制组件类型的输出就不被合法
                     */
                    ?: config.takeIf(DtoAssembler::isNotSupportGlobalDragAndIsOperationWidget)?.let {
                        // This check is reached only by cards that passed the permission check.
                        CardConfigExtraVO(
                            config.cardConfig.type,
                            config.cardConfig.packageName,
                            8
                        )
                    }?.also { cardConfigExtraVO ->
                        CardLog.info(TAG, "filter card cause(${cardConfigExtraVO.invalidCause}): ${cardConfigExtraVO.type}")
                    }
                    /**
                     * displayArea取值不合法，被认为是配置出错
                     */
                    ?: config.takeIf { !isDisplayAreaLegal(it.cardConfig.displayArea) }?.let {
                        // This check is reached only by cards that passed both earlier checks. A
                        // displayArea of -1 gives cause 9, and any other value keeps the card.
                        CardConfigExtraVO(
                            config.cardConfig.type,
                            config.cardConfig.packageName,
                            9
                        )
                    }?.also { cardConfigExtraVO ->
                        CardLog.info(TAG, "filter card cause(${cardConfigExtraVO.invalidCause}): ${cardConfigExtraVO.type}")
                    })
                    ?.let { cardExtraVOs.add(it) } ?: result.add(config.cardConfig)
            }
            // saveExtras runs once per non-empty input, even with an empty list when every card
            // passed. Empty input returns an empty result without calling it.
            extraDataManager.saveExtras(cardExtraVOs, source)
        }
        return result
    }


    /**
     * Category-5 cards skip the permission query and are always kept. Other cards are kept only if
     * their package appears in the filter result. Order is preserved, and nothing is logged or
     * saved.
     */
    fun filterByPermission(cardConfigs: List<CardConfigPO>): List<CardConfigPO> {
        val needAuthApps = cardConfigs.filter { it.category != 5 }
            .map { it.packageName }
        val filteredApps = authManager.filter(needAuthApps, true)

        return cardConfigs.filter { config ->
            config.category == 5 ||
                    filteredApps.contains(config.packageName)
        }
    }


    /**
     * source defaults to 0 and is passed through to saveExtras.
     */
    fun filterByPermissions(
        cardConfigs: List<RawCardConfigPO>,
        source: Int = 0
    ): List<RawCardConfigPO> {

        CardLog.logLazy(TAG) {
            "filterByPermissions($source), types(${cardConfigs.size}): ${cardConfigs.map { po -> po.type }}"
        }
        val filtered = authManager.filter(
            cardConfigs.filter { it.category != 5 }
                .map { it.packageName },
            true
        )

       // Category-5 cards are always marked valid, so they can only be dropped by the cause-8 or
       // cause-9 checks.
       return permissionStatus2Dto(cardConfigs.map {po ->
           AuthenticatedConfig(
               isValid = po.category == 5 || filtered.contains(po.packageName),
               cardConfig = po)
       }, source).also {
            // Logs the count and types of the cards that survived.
            CardLog.logLazy(TAG) {
                "filterByPermissions($source), " +
                        "filter result(${it.size}): ${it.map { po -> po.type }}"
            }
        }
    }

    /**
     * Only -1 is rejected, so 0 and other negative values count as legal.
     */
    private fun isDisplayAreaLegal(displayArea: Int): Boolean =
        displayArea != -1
}
