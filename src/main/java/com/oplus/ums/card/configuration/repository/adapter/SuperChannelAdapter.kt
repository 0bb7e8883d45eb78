/*
 * Mirrors the cloud-configured super channel service IDs in a set persisted to preferences. The
 * set is filled from preferences on first access; onCloudConfigChanged replaces its contents and
 * saves them. Init registers this as the proxy's listener and, if the stored set is empty, pulls
 * the current config on a background coroutine.
 */
package com.oplus.ums.card.configuration.repository.adapter

import com.oplus.ums.card.middle.serverconfig.config.CardCloudConfigProxy
import app.cardconfig.coroutine.CardConfigCoroutines
import kotlinx.coroutines.launch
import app.log2.CardLog
import org.koin.core.component.KoinComponent
import org.koin.core.component.inject
import app.card.util.CardPrefs

private const val TAG = "SuperChannelAdapter"

internal const val KEY_SUPER_CHANNEL_SERVICES = "support_super_channel_services"

/**
 * 云配置下发的超级通道服务ID列表Adapter，列表变化时同步保存到本地
 */
object SuperChannelAdapter : CardCloudConfigProxy.ConfigChangeListener, KoinComponent {

    val superChannelServices by lazy(SuperChannelLoader)

    private val cardCloudConfigProxy: CardCloudConfigProxy by inject(mode = LazyThreadSafetyMode.SYNCHRONIZED)

    init {
        cardCloudConfigProxy.cacheListener = this
        CardLog.logLazy(TAG, InitLogSupplier)
        CardConfigCoroutines.getMultiScope().launch {
            if (superChannelServices.isEmpty()) {
                ::onCloudConfigChanged.invoke()
            }
        }
    }

    /**
     * Synchronized so the init coroutine and proxy callbacks cannot interleave clear and addAll.
     */
    @Synchronized
    override fun onCloudConfigChanged() {
        val newServices: Set<String> =
            cardCloudConfigProxy.cloudConfig?.superChannelServerIdList?.toHashSet() ?: emptySet()
        // Set comparison ignores order and duplicates; a null config becomes an empty set.
        val hasChange = newServices != superChannelServices
        if (!hasChange) {
            CardLog.logLazy(TAG, NoChangeLogSupplier)
            return
        }
        CardLog.logLazy(TAG) { "onCloudConfigChanged, hasChange:$newServices" }
        //清除数据
        superChannelServices.clear()
        //重新赋值
        superChannelServices.addAll(newServices)
        //存储起来
        newServices
            .joinToString(separator = ",")
            .also {
                // Joined with the comma SuperChannelLoader splits on.
                CardPrefs.putString(KEY_SUPER_CHANNEL_SERVICES, it)
            }
    }
}
