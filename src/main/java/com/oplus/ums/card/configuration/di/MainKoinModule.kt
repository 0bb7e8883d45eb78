/*
 * Declares the application's Koin dependency graph as one module in which every definition is a
 * `single`, so each type resolves to one shared instance per Koin container, created when it is
 * first requested. Data-access objects and several services are registered under an interface
 * type, so consumers must request that interface rather than the concrete class. The database and
 * the preset-config parser take their constructor argument from the same container, so that
 * argument's type must be registered before either is first resolved.
 */
package com.oplus.ums.card.configuration.di

import app.card.cloud.ApiServiceProvider
import com.oplus.ums.card.configuration.data.CardConfigDao
import com.oplus.ums.card.configuration.data.CardConfigDatabaseHelper
import com.oplus.ums.card.configuration.data.CardConfigSafeDao
import com.oplus.ums.card.configuration.data.CloudCardConfigDao
import com.oplus.ums.card.configuration.data.CloudCardConfigSafeDao
import com.oplus.ums.card.configuration.data.LocalAppCardDao
import com.oplus.ums.card.configuration.data.LocalAppCardSafeDao
import com.oplus.ums.card.configuration.data.LocalRpkCardDao
import com.oplus.ums.card.configuration.data.LocalRpkCardSafeDao
import com.oplus.ums.card.configuration.data.LocalSeedingCardDao
import com.oplus.ums.card.configuration.data.LocalSeedingCardSafeDao
import com.oplus.ums.card.configuration.data.PackageRecordDao
import com.oplus.ums.card.configuration.data.PackageRecordSafeDao
import com.oplus.ums.card.configuration.data.RestApiService
import com.oplus.ums.card.configuration.repository.cloud.CloudCardConfigStore
import com.oplus.ums.card.configuration.repository.local.CardConfigRepository
import com.oplus.ums.card.configuration.repository.local.proxy.ContentCardProviderProxy
import com.oplus.ums.card.configuration.repository.local.proxy.OperationWidgetProviderProxy
import com.oplus.ums.card.configuration.repository.local.proxy.DraneMexCardProviderProxy
import com.oplus.ums.card.configuration.repository.local.proxy.SeedingCardProviderProxy
import com.oplus.ums.card.configuration.repository.local.proxy.StaticCardProviderProxy
import card.config2.AppLocalCardConfigAttributeApplier
import card.config2.CardConfigApplier
import card.config2.CardConfigDbStatus
import app.card.config2.PresetCardConfigsParser as ProviderContextStore
import app.card2.CardEventHandlers
import app.cardconfig.CardConfigExtraManager
import app.cardconfig.CardConfigRepository2
import org.koin.dsl.module
import card.config.CardConfigService
import card.config.LocalCardConfigRepo

object MainKoinModule {

    /**
     * The order of declarations does not decide the order of creation, because Koin runs each
     * definition and its get() calls only when that instance is first requested.
     */
    val appModule = module {
         single {
            CardConfigDatabaseHelper.buildDatabase(get())
        }
         single {
            // The cast makes Koin bind this definition to CardConfigDao, so get<CardConfigDao>()
            // resolves but a request for CardConfigSafeDao does not; the DAO definitions below
            // follow the same pattern.
            CardConfigSafeDao() as CardConfigDao
        }

         single {
            CloudCardConfigSafeDao() as CloudCardConfigDao
        }

        single {
            PackageRecordSafeDao() as PackageRecordDao
        }

        single{
            LocalAppCardSafeDao() as LocalAppCardDao
        }

        single{
            LocalSeedingCardSafeDao() as LocalSeedingCardDao
        }

        single{
            LocalRpkCardSafeDao() as LocalRpkCardDao
        }

        single{
            // ProviderContextStore is an import alias for PresetCardConfigsParser, so callers
            // request it under that type.
            ProviderContextStore(get())
        }

        single<ApiServiceProvider> {
            val apiService = RestApiService()
            // init() runs inside the definition, so every consumer receives a service that is
            // already initialised; only ApiServiceProvider is bound, not RestApiService.
            apiService.init()
            apiService
        }

        single {
            AppLocalCardConfigAttributeApplier()
        }

        single {
            CardConfigApplier()
        }
        single{
            CloudCardConfigStore()
        }

        single{
            CardConfigDbStatus()
        }

        single{
            // The proxies are bound only under their concrete classes.
            OperationWidgetProviderProxy()
        }

        single{
            DraneMexCardProviderProxy()
        }

        single{
            ContentCardProviderProxy()
        }

        single{
            StaticCardProviderProxy()
        }

        single{
            SeedingCardProviderProxy()
        }

        // The explicit type argument binds the implementation to the interface, so requests for
        // CardConfigService receive a CardConfigRepository.
        single<CardConfigService> {
            CardConfigRepository()
        }
        single<CardConfigRepository2> {
            CardConfigExtraManager()
        }
        single<LocalCardConfigRepo> {
            CardEventHandlers()
        }
        single {
            // The name is fully qualified because the tracker package is not imported.
            tracker.CardConfigTracker()
        }
    }


}
