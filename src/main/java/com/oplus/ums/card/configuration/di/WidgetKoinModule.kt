/*
 * Registers the Koin singletons for operation widget configuration: a Room database, a data
 * source, a widget provider source, a provider cache and two repositories. Each `single` builds
 * one instance on first lookup, and later lookups of the same type get that instance back.
 * Consumers depend on the interface types declared here rather than on the concrete classes.
 */
package com.oplus.ums.card.configuration.di

import android.content.Context
import androidx.room.Room
import app.card2.AppWidgetProviderSource
import app.card2.CardCallback
import app.card2.WidgetProviderRepository
import com.oplus.ums.card.configuration.widget.AppWidgetManagerCompat
import com.oplus.ums.card.configuration.widget.data.OperationWidgetConfigDatabase
import com.oplus.ums.card.configuration.widget.data.OperationWidgetConfigSafeDao
import com.oplus.ums.card.configuration.widget.repository.OperationWidgetConfigRepository
import com.oplus.ums.card.configuration.widget.utils.CachedWidgetProviderProxy
import org.koin.dsl.binds
import org.koin.dsl.module
import app.widget.LegacyDataMigration
import app.widget.OperationWidgetDataSource
import app.widget.MIGRATION_1_2
import card.widget.provider.AppWidgetProviderRepository
import cardconfig.CloudConfigUpdater
import card.widget.WidgetProviderCache
import initializer.ModuleInitializer

object WidgetKoinModule {
    val openModules =
        module {
            // Version 1 to 2 goes through MIGRATION_1_2, and LegacyDataMigration is attached as a
            // database callback. Any other version change with no registered migration drops and
            // recreates the tables, which loses the stored widget configuration.
            single<OperationWidgetConfigDatabase> {
                Room
                    .databaseBuilder(
                        get<Context>(),
                        OperationWidgetConfigDatabase::class.java,
                        "operation-widget-v2.db",
                    ).addMigrations(MIGRATION_1_2)
                    .addCallback(LegacyDataMigration())
                    .fallbackToDestructiveMigration()
                    .build()
            }
            single<OperationWidgetDataSource> { OperationWidgetConfigSafeDao() }
            single<AppWidgetProviderSource> { AppWidgetProviderRepository() }
            single<WidgetProviderCache> { CachedWidgetProviderProxy() }

            // One instance answers lookups for its own type and for ModuleInitializer,
            // CloudConfigUpdater and CardCallback, so all of them share its state.
            single {
                OperationWidgetConfigRepository()
            } binds arrayOf(ModuleInitializer::class, CloudConfigUpdater::class, CardCallback::class)
            single<WidgetProviderRepository> { AppWidgetManagerCompat() }
        }
}
