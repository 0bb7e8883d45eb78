/*
 * Starts the card service inside a host context. init stores the context and starts Koin with the
 * listed modules. It then resolves a second ICardServiceEntry from Koin and forwards init to it,
 * so Koin must already be running before that lookup. Next it registers a content observer that
 * relays change notifications on the pull URI to a second provider authority. Last it initialises
 * PellaNorApp with a flag set from region and SDK checks; failures in the lookup, the registration
 * and the PellaNorApp set-up are logged and do not stop the later steps.
 */
package com.oplus.pantanal.ums.cardservice.application

import android.annotation.SuppressLint
import android.content.Context
import android.database.ContentObserver
import android.net.Uri
import com.oplus.pantanal.ums.cardservice.common.commonlegacy.proxy.Injector
import com.oplus.pantanal.ums.cardservice.common.commonlegacy.utils.log.DebugLog
import com.oplus.pantanal.ums.cardservice.common.commonlegacy.utils.log.LogSwitchObserverRegistrar
import com.oplus.pantanal.ums.cardservice.di.authorityModule
import com.oplus.pantanal.ums.cardservice.di.cacheModule
import com.oplus.pantanal.ums.cardservice.di.cardServiceModule
import com.oplus.pantanal.ums.cardservice.di.channelServerModule
import com.oplus.pantanal.ums.cardservice.service.ICardServiceEntry
import com.oplus.ums.card.configuration.di.CardCommonKoinModule
import com.oplus.ums.card.configuration.di.ConfigurationKoinModule
import com.oplus.ums.card.configuration.di.WidgetKoinModule
import com.oplus.utrace.sdk.PellaNorApp
import app.text.StringUtils
import card.repository.ExceptionLogger
import org.koin.android.ext.koin.androidContext
import org.koin.android.ext.koin.androidLogger
import org.koin.core.component.inject
import org.koin.core.context.startKoin
import org.koin.core.error.KoinAppAlreadyStartedException
import org.koin.core.logger.Level
import org.koin.dsl.module
import strings.StringBuilders
import app.cardservice.utils.ApplicationUtil

class CardServiceApplication : ICardServiceEntry {
    private var context: Context? = null

    // Forwards change notifications of the card service URI to the assistant screen provider.
    private val observer: ContentObserver = object : ContentObserver(null) {
        @SuppressLint("WrongConstant")
        override fun onChange(selfChange: Boolean, uri: Uri?) {
            super.onChange(selfChange, uri)
            // A null URI gives nothing to match, so it is logged and dropped.
            if (uri == null) {
                DebugLog.logError(TAG, "onChange, uri=null")
                return
            }
            // The observer also receives changes below /pull, but only an exact match is relayed:
            // a change on .../pull/5 reaches onChange and is ignored.
            if (StringUtils.isEqual(uri.toString(), UMS_CARD_SERVICE_URI.toString())) {
                val assistantCardServiceUri = uri.buildUpon()
                    .authority("com.oplus.cardservice.repository.provider.CardServiceServerProvider").build()
                DebugLog.logDebug(TAG, "onChange, notifyChange, assistantCardServiceUri=$assistantCardServiceUri")
                // context is null until init runs, and then nothing is sent.
                context?.contentResolver?.notifyChange(assistantCardServiceUri, null, NOTIFY_NO_DELAY)
            }
        }
    }

    @Throws(KoinAppAlreadyStartedException::class)
    override fun init(hostContext: Context) {
        // This is set first so the observer can forward notifications as soon as it is registered.
        this.context = hostContext
        val contextModule = module {
            single<Context> { hostContext }
        }
        // A second call to init while Koin is already running throws
        // KoinAppAlreadyStartedException here, before any later step.
        startKoin {
            androidLogger(Level.INFO)
            androidContext(hostContext)
            modules(
                listOf(
                    contextModule, CardCommonKoinModule.module, WidgetKoinModule.openModules,
                    ConfigurationKoinModule.modules, authorityModule, cardServiceModule, channelServerModule,
                    cacheModule
                )
            )
        }
        LogSwitchObserverRegistrar.register(hostContext)
        DebugLog.logDebug(TAG, "init")
        // The lookup runs after startKoin. If it throws, the error is logged, the delegated init
        // is skipped, and the observer and PellaNorApp steps below still run.
        val cardServiceEntry: ICardServiceEntry? = try {
            Injector.inject<ICardServiceEntry>(mode = LazyThreadSafetyMode.SYNCHRONIZED).value
        } catch (e: Exception) {
            DebugLog.logError("Injector", StringBuilders.create("inject has error:").append(e.message).toString())
            null
        }
        cardServiceEntry?.init(hostContext)
        registerContentObserver(hostContext)
        pellanorAppInit(hostContext)
    }

    override fun isInitialed(): Boolean {
        return true
    }

    private fun registerContentObserver(context: Context) {
        DebugLog.logDebug(TAG, "registerContentObserver")
        runCatching {
            // With true, URIs below /pull are also delivered; a registration failure is logged
            // instead of aborting init.
            context.contentResolver.registerContentObserver(UMS_CARD_SERVICE_URI, true, observer)
        }.onFailure { ex ->
            ExceptionLogger.logException(ex, StringBuilders.create("registerContentObserver "), TAG)
        }
    }

    private fun pellanorAppInit(context: Context) {
        runCatching {
            PellaNorApp.init(context, "cardService")
            val isDomestic = ApplicationUtil.isDomesticRegion(context)
            // Flag 1 gets 1 only when both the SDK check and the region check pass, otherwise 0;
            // an exception from either of them or from PellaNorApp.init skips setFlag and is
            // logged.
            val isOpen = ApplicationUtil.isOplusSdkAtLeast30() && isDomestic
            DebugLog.logDebug(TAG, "pellanorAppInit, pellanor enabled $isOpen")
            PellaNorApp.setFlag(1, if (isOpen) 1 else 0)
        }.onFailure { ex ->
            ExceptionLogger.logException(ex, StringBuilders.create("pellanorAppInit error: "), TAG)
        }
    }

    companion object {
        private const val DOMESTIC_TAG = 1
        private const val NOT_DOMESTIC_TAG = 0
        private const val TAG = "CardServiceApplication"
        private val UMS_CARD_SERVICE_URI =
            Uri.parse("content://com.oplus.pantanal.ums.cardservice.provider.CardServiceServerProvider/pull")
        private val ASSISTANT_SCREE_CARD_SERVICE_URI =
            Uri.parse("content://com.oplus.cardservice.repository.provider.CardServiceServerProvider/pull")
        /**
         * Passed as the flags argument of notifyChange when relaying to the second authority.
         */
        private const val NOTIFY_NO_DELAY = 32768
        private const val FLAG_ENABLE_CORE = 1
    }
}
