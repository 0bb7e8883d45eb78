/*
 * Connects cloud config results to callers by registering itself as the processor's change
 * listener at construction. On each result it fires the one-shot pending callback, then gives the
 * changed keys to every registered AuthKeyListener, each in its own coroutine.
 */
package com.oplus.ums.card.middle.serverconfig

import app.callback.ResultCallback
import com.oplus.ums.card.middle.serverconfig.config.CloudConfigProcessor
import app.cardconfig.coroutine.CardConfigCoroutines
import kotlinx.coroutines.launch
import app.log2.CardLog
import org.koin.core.component.KoinComponent
import org.koin.core.component.inject
import serverconfig.AuthKeyListener
import serverconfig.CloudConfigStore
import serverconfig.ConfigDataCallback

class ServerConfigManager:ResultCallback,KoinComponent {

    private val cloudConfigProcessor by inject<CloudConfigProcessor>()

    val configStore by inject<CloudConfigStore>()
    internal val listeners = arrayListOf<AuthKeyListener>()
    /**
     * Only one pending callback is held, so a second request before the next result replaces the
     * first.
     */
    internal var pendingListener: ConfigDataCallback? = null

    override fun onResult(changedConfigs: List<String>) {
        CardLog.logLazy("ServerConfigManager") { "onConfigChanged:$changedConfigs" }
        pendingListener?.let {
            it.onDataReady()
            pendingListener = null
        }
        // Listeners get a copy of the keys, and the listener list is snapshotted under its lock so
        // callbacks run outside the lock and concurrent add or remove calls cannot disturb the
        // iteration.
        changedConfigs.toList()
            .let { keys ->
                synchronized(listeners) { listeners.toList() }
                    .forEach {
                        CardConfigCoroutines.multiScope.launch {
                            it.onKeyListChanged(keys)
                        }
                    }
            }
    }

    init {
        cloudConfigProcessor.changeListener = this
    }

    /**
     * Reads the cloud configs again; [callback] hears the next result that brings changed keys.
     */
    fun requestServerConfig(callback: ConfigDataCallback) {
        pendingListener = callback
        cloudConfigProcessor.onCloudConfigChanged()
    }

}
