/*
 * Keeps the cloud-delivered operation widget configs that match an installed app widget provider
 * and publishes changes to that matched list. initialize loads installed providers and stored
 * configs on the injected schedulers, and each path ends in updateAvailableConfigs with
 * notification on. updateCloudOperationWidgetCardConfig replaces the cloud list, recomputes
 * synchronously without notifying, persists in a coroutine and returns the matched list. The three
 * lists are shared state rewritten by clear-then-addAll, and cloudConfigReceived stops the stored
 * list from overwriting a cloud delivery that arrived first.
 */
package com.oplus.ums.card.configuration.widget.repository

import android.content.Context
import cardconfig.CloudConfigUpdater
import initializer.ModuleInitializer
import com.oplus.ums.card.common.track.CardConfigMonitor
import com.oplus.ums.card.configuration.data.convert.copyAppWidgetProviderInfo
import com.oplus.ums.card.configuration.data.convert.toCloudOperationWidgetConfig
import com.oplus.ums.card.configuration.data.convert.toRawCardConfigPO
import com.oplus.ums.card.configuration.data.po.RawCardConfigPO
import com.oplus.ums.card.configuration.widget.data.OperationWidgetConfigPO
import app.cardconfig.coroutine.CardConfigCoroutines
import io.reactivex.Observable
import io.reactivex.subjects.PublishSubject
import java.util.concurrent.CopyOnWriteArrayList
import java.util.concurrent.atomic.AtomicBoolean
import kotlinx.coroutines.launch
import logging.logLazy
import logging.logd
import logging.logi
import org.koin.core.component.KoinComponent
import org.koin.core.component.inject
import app.scheduler.IoSchedulerProvider
import app.scheduler.SchedulerProvider
import util.equalsIgnoreOrder
import app.widget.OperationWidgetDataSource
import app.widget.OperationWidgetProviderConfigInfo
import app.card2.AppWidgetProviderSource
import app.card2.CardCallback

class OperationWidgetConfigRepository : KoinComponent, CloudConfigUpdater, ModuleInitializer, CardCallback {
    private val context: Context by inject<Context>()
    private val deviceInfoProvider: SchedulerProvider by inject<SchedulerProvider>()
    private val configProvider: IoSchedulerProvider by inject<IoSchedulerProvider>()
    private val widgetInfoProvider: AppWidgetProviderSource by inject<AppWidgetProviderSource>()
    val cloudConfigStore: OperationWidgetDataSource by inject<OperationWidgetDataSource>()

    /**
     * Input to matching: the stored widget list at startup, or the latest cloud delivery
     * afterwards.
     */
    val cloudConfigs = CopyOnWriteArrayList<OperationWidgetConfigPO>()
    /**
     * Matched configs converted to RawCardConfigPO; returned to cloud updaters and compared to
     * decide whether anything is emitted.
     */
    private val availableConfigs = CopyOnWriteArrayList<RawCardConfigPO>()
    /**
     * Type plus installed provider info for each match, rebuilt alongside availableConfigs.
     */
    val cachedWidgetConfigs = ArrayList<OperationWidgetProviderConfigInfo>()
    /**
     * A PublishSubject only delivers to current subscribers, so a late subscriber gets nothing
     * until the next change.
     */
    val configSubject: PublishSubject<List<RawCardConfigPO>> = PublishSubject.create()

    private val initialized = AtomicBoolean(false)
    /**
     * Set by the first cloud delivery; from then on the stored list read during initialize is not
     * copied into cloudConfigs.
     */
    private val cloudConfigReceived = AtomicBoolean(false)

    override fun initialize() {
        // compareAndSet lets only the first caller proceed, even when calls race on different
        // threads.
        if (!initialized.compareAndSet(false, true)) return // 表明已经初始化，无需重复初始化
        logd(message = "initOperationWidgetConfigRepository", tag = TAG)
        // Once providers are loaded, matching is redone and subscribers notified; a failure is
        // only logged.
        widgetInfoProvider
            .loadProviders()
            .subscribeOn(deviceInfoProvider.getMainScheduler())
            .observeOn(configProvider.getMainScheduler())
            .subscribe(
                { updateAvailableConfigs(notify = true) },
                { logi(message = it.toString(), tag = TAG) },
            )
        // Even when a cloud delivery already filled cloudConfigs, matching still reruns here so
        // installed providers loaded meanwhile are picked up.
        Observable
            .fromCallable { cloudConfigStore.getWidgets() }
            .subscribeOn(deviceInfoProvider.getMainScheduler())
            .observeOn(configProvider.getMainScheduler())
            .subscribe(
                { widgets ->
                    if (!cloudConfigReceived.get()) {
                        cloudConfigs.clear()
                        cloudConfigs.addAll(widgets)
                    }
                    updateAvailableConfigs(notify = true)
                },
                { logi(message = it.toString(), tag = TAG) },
            )
    }

    /**
     * 更新云端小功能卡片配置信息
     */
    override fun updateCloudOperationWidgetCardConfig(
        data: List<RawCardConfigPO>,
    ): List<RawCardConfigPO> {
        // Converted before the flag is set, so a conversion failure leaves the flag unchanged.
        val cloudOptWidgetConfigs: List<OperationWidgetConfigPO> = data.map { it.toCloudOperationWidgetConfig() }
        cloudConfigReceived.set(true)
        logLazy(TAG) {
            "updateCloudOperationWidgetCardConfig: cloudOptWidgetConfigs = ${cloudConfigs.map { it.type }}"
        }
        // 列表相等说明云端下发的小功能卡片配置没有变化，不需要重新更新缓存中的小功能卡片配置信息与有效数据
        if (cloudOptWidgetConfigs.equalsIgnoreOrder(cloudConfigs)) return availableConfigs.toList()
        logi(message = "updateCloudOperationWidgetCardConfig: size = ${cloudOptWidgetConfigs.size}, " +
                "type = ${cloudOptWidgetConfigs.map { it.type }}", tag = TAG)
        cloudConfigs.clear()
        cloudConfigs.addAll(cloudOptWidgetConfigs)
        // No emission here; the caller receives the result through the return value instead.
        updateAvailableConfigs(notify = false)
        // Persistence runs asynchronously, so the returned list does not wait for the store write.
        CardConfigCoroutines.multiScope.launch {
            cloudConfigStore.updateWidgets(cloudConfigs)
        }
        return availableConfigs.toList()
    }

    /**
     * Pairs every installed provider with every cloud config; a pair matches when package name and
     * class name equal the config's packageName and componentName. For example, with providers A
     * and B and one config naming A, only A is kept if its configure is null; if A declares a
     * configure activity it is logged and dropped, leaving no matches.
     */
    fun updateAvailableConfigs(notify: Boolean) {
        // A snapshot, so a concurrent clear-then-addAll of cloudConfigs cannot change the list
        // during the loops.
        val cloudOperationWidgetConfigs = cloudConfigs.toList()
        val installedAppWidgetProviderInfoList = widgetInfoProvider.allProviders
        logLazy(TAG) {
            val size1 = cloudOperationWidgetConfigs.size
            val size2 = installedAppWidgetProviderInfoList.size
            "onOperationWidgetConfigInfoChanged: cloudOperationWidgetConfigs.size=${size1}, " +
                "installedAppWidgetProviderInfoList.size= ${size2}"
        }
        val validOperationWidgetConfigs = ArrayList<OperationWidgetConfigPO>()
        val operationWidgetProviderConfigInfoCahce = ArrayList<OperationWidgetProviderConfigInfo>()
        for (installedAppWidgetProviderInfo in installedAppWidgetProviderInfoList) {
            for (cloudOperationWidgetConfig in cloudOperationWidgetConfigs) {
                val provider = installedAppWidgetProviderInfo.provider
                val packageName = provider.packageName
                val className = provider.className
                if (packageName == cloudOperationWidgetConfig.packageName &&
                    className == cloudOperationWidgetConfig.componentName
                ) {
                    if (installedAppWidgetProviderInfo.configure == null) {
                        // 云端下发的小功能配置信息与已安装的AppWidget信息匹配才是有效的
                        val opWidgetConfig =
                            cloudOperationWidgetConfig.copyAppWidgetProviderInfo(
                                context = context,
                                appWidgetProviderInfo = installedAppWidgetProviderInfo,
                            )
                        validOperationWidgetConfigs.add(opWidgetConfig)
                        operationWidgetProviderConfigInfoCahce.add(
                            OperationWidgetProviderConfigInfo(
                                type = cloudOperationWidgetConfig.type,
                                appWidgetProviderInfo = installedAppWidgetProviderInfo,
                            ),
                        )
                    } else {
                        // 只支持没有配置configure属性的小组件
                        logi(message = "not support configure widget, ignore it. " +
                                "type:${cloudOperationWidgetConfig.type}, " +
                                "advanceId:${installedAppWidgetProviderInfo.autoAdvanceViewId}", tag = TAG)
                    }
                }
            }
        }
        logi(
            message = "availableOperationWidgetConfig updated, size = ${validOperationWidgetConfigs.size}, " +
                "type = ${validOperationWidgetConfigs.map { it.type }}",
            tag = TAG,
        )
        // The cache is rewritten only when its contents differ, ignoring order.
        if (!operationWidgetProviderConfigInfoCahce.equalsIgnoreOrder(cachedWidgetConfigs)) {
            logd(message = "operationWidgetProviderConfigInfoCache changed", tag = TAG)
            cachedWidgetConfigs.clear()
            cachedWidgetConfigs.addAll(operationWidgetProviderConfigInfoCahce)
        }
        val validConfigList: List<RawCardConfigPO> = validOperationWidgetConfigs
            .map { it.toRawCardConfigPO() }
        // Tracking and emission happen only on a real change, so repeated calls with the same
        // inputs emit nothing even when notify is true.
        if (!availableConfigs.equalsIgnoreOrder(validConfigList)) {
            logd(message = "availableOperationWidgetConfig changed", tag = TAG)
            CardConfigMonitor.track(
                10,
                "update, validConfigList: ${validConfigList.size}",
            )
            availableConfigs.clear()
            availableConfigs.addAll(validConfigList)
            // Emits the freshly built list rather than availableConfigs itself.
            if (notify) configSubject.onNext(validConfigList)
        }
    }

    /**
     * Exposes the subject directly, so callers see only changes made after they subscribe.
     */
    override fun getAvailableConfigs(): Observable<List<RawCardConfigPO>> = configSubject

    companion object {
        private const val TAG = "OperationWidgetConfigRepository"
    }
}
