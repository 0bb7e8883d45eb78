/*
 * Keeps a host index derived from a version number: it is set first from
 * StatisticsCallbackHub.version and recomputed whenever the registered observer receives a value.
 * Initialization tries to obtain a TaskFactory from the Injector and logs any failure instead of
 * throwing. The nested DomainUrls class only carries annotations for test and release URLs, Moshi
 * conversion and RxJava2 call adaptation.
 */
package com.oplus.ums.card.configuration.repository.cloud

import app.callback.IntCallback
import app.callback.StatisticsCallbackHub
import app.cardservice.cloudconfig.TaskFactory
import app.limit.Logger2
import app.webservice.BuildVariants
import com.heytap.struct.webservice.CallAdapter
import com.heytap.struct.webservice.ConvertFactory
import com.oplus.ums.card.common.Injector
import org.koin.core.component.inject

object Domains {
    // Host index derived from the current environment version, updated by the callback below
    var environment = hostIndexOf(StatisticsCallbackHub.version)
        private set
    var enabled = true
    private val configFactory: TaskFactory?
    private val settingsCallback = object  : IntCallback {
        override fun onValue(value: Int) {
            // The callback value is mapped the same way as the version used at startup.
            environment = hostIndexOf(value)
        }
    }

    /**
     * Version 2 yields 2, version 3 yields 3, version 4 yields 1, and any other version, such as 0
     * or 7, yields 0.
     */
    private fun hostIndexOf(version: Int) = when (version) {
        2 -> 2
        3 -> 3
        4 -> 1
        else -> 0
    }

    init {
        // runCatching stops an injection failure from aborting object initialization, so
        // configFactory becomes null.
        val anyConfigFactory = kotlin.runCatching{ Injector.inject<TaskFactory>().value }
        configFactory = anyConfigFactory.getOrNull()
        anyConfigFactory.onFailure {
            Logger2.log("Injector", "inject has error:$it")
        }
        // The observer is registered after settingsCallback exists, because init runs after the
        // property initializers above it.
        StatisticsCallbackHub.listeners.addObserver(settingsCallback)
    }

    @ConvertFactory(ConvertFactory.DataType.Moshi)
    @BuildVariants(
        test = ["http://cards-staging.example", "http://cards-staging.example"],
        value = ["https://cards.example/", "http://cards.example"]
    )
    @CallAdapter(CallAdapter.CallAdapterType.RxJava2)
    class DomainUrls
}
