package com.oplus.ums.card.configuration.di

import app.auth.FilterSource
import app.card2.CardCheckListener
import app.card2.CardConfigRepository2
import app.card2.CardController
import app.card2.SeedingCardSource
import app.card2.WidgetMarker
import app.cardconfig.sync.AppLocalCardMerger
import app.cardconfig.sync.CardConfigMerger
import app.cardconfig.sync.CardLoader
import app.cardconfig.sync.LifecycleListener
import app.cardconfig.sync.RpkLocalCardMerger
import app.card.config.CardConfigMerger as SeedlingCardMerger
import card.config2.CardConfigMerger as CardConfigMerger2
import card.config2.OperationConfigProxy
import app.card.config2.SeedlingConfigProcessor as SeedlingCardMergerImpl
import com.oplus.ums.card.configuration.proxy.SeedingObserverProxy
import com.oplus.ums.card.configuration.repository.CardConfigChecker
import com.oplus.ums.card.configuration.repository.CardConfigurationManager
import com.oplus.ums.card.configuration.repository.local.impl.CachedScanner
import com.oplus.ums.card.configuration.repository.local.impl.RpkCachedScanner
import com.oplus.ums.card.middle.auth.AuthManagerImpl
import com.oplus.ums.card.middle.serverconfig.config.CardCloudConfigProxy
import com.oplus.ums.card.middle.serverconfig.config.CloudConfigProcessor
import login.AgeLevelCallback
import login.LoginManagerHelper
import org.koin.dsl.binds
import org.koin.dsl.module

/**
 * The configuration Koin module exposing configuration components.
 */
object ConfigurationKoinModule {

    /**
     * The configuration Koin module.
     */
    val modules = module {
        // One CardConfigurationManager instance is created on first request and also served to
        // anyone asking for CardConfigRepository2 or CardController, so those two types share its
        // state.
        single { CardConfigurationManager() } binds arrayOf(CardConfigRepository2::class, CardController::class)
        // Registered under FilterSource only, so get<FilterSource>() returns AuthManagerImpl while
        // a request for AuthManagerImpl itself is not matched by this definition.
        single<FilterSource> { AuthManagerImpl() }
        // Both scanners take the application Context from Koin
        single { CachedScanner(get()) } binds arrayOf(WidgetMarker::class, CardLoader::class)
        // RpkCachedScanner is bound to the same two secondary types as CachedScanner above, each
        // keeping its own single instance.
        single { RpkCachedScanner(get()) } binds arrayOf(WidgetMarker::class, CardLoader::class)
        // The import aliases separate three CardConfigMerger types; SeedlingCardMerger is the
        // app.card.config one, satisfied here by SeedlingConfigProcessor.
        single<SeedlingCardMerger> { SeedlingCardMergerImpl() }
        // This unaliased CardConfigMerger is the app.cardconfig.sync class, exposed only as
        // RpkLocalCardMerger.
        single<RpkLocalCardMerger> { CardConfigMerger() }
        single<LifecycleListener> { OperationConfigProxy() }
        single<AgeLevelCallback> { LoginManagerHelper() }
        single<CardCheckListener> { CardConfigChecker() }
        single<SeedingCardSource> { SeedingObserverProxy() }
        // Declared without an explicit type, so CardCloudConfigProxy and CloudConfigProcessor
        // resolve only by their own class.
        single { CardCloudConfigProxy() }
        single { CloudConfigProcessor() }
        // CardConfigMerger2 is the card.config2 merger, served as AppLocalCardMerger; like every
        // single here it is built lazily on its first get.
        single<AppLocalCardMerger> { CardConfigMerger2() }
    }
}
