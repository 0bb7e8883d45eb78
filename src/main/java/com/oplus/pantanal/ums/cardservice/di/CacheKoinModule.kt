/*
 * Declares the Koin graph for the card cache: a Room database built once from the injected
 * Context, its DAO, scheduler holders, a cache component, a display repository and two card-data
 * processors. The DAO is read from the database singleton. CacheKoinComponent must first be
 * resolved with the DAO passed as a parameter. Processors are built fresh on each request and
 * chosen by qualifier name.
 */
package com.oplus.pantanal.ums.cardservice.di

import android.content.Context
import androidx.room.Room
import app.cache.CacheDao
import app.cache.CacheMigrations
import app.cardservice.util.MainSchedulerHolderC
import app.cardservice.util.MainSchedulerHolderD
import app.empty.Placeholder
import card.display.PantanalService
import card.repository.CacheKoinComponent
import card.service.AdviceCacheStrategy
import card.service.CardDataProcessor
import card.service.PassThroughStrategy
import com.oplus.pantanal.ums.cardservice.repository.request.CardServiceDisplayDataRepository
import com.oplus.pantanal.ums.cardservice.valueobject.cachemanager.CacheDataDatabase
import org.koin.core.qualifier.named
import org.koin.dsl.binds
import org.koin.dsl.module

const val DB_NAME = "cache_data"

val cacheModule = module {
    single<MainSchedulerHolderD> {
        MainSchedulerHolderD()
    }
    single<MainSchedulerHolderC> {
        MainSchedulerHolderC()
    }
    single<CacheDataDatabase> {
        // Registering both 2-to-3 and 3-to-2 lets Room open the file after it has moved either way
        // between those versions.
        Room.databaseBuilder(get<Context>(), CacheDataDatabase::class.java, DB_NAME)
            .addMigrations(CacheMigrations.migration1To2)
            .addMigrations(CacheMigrations.migration2To3)
            .addMigrations(CacheMigrations.migration3To2)
            .build()
    }
    single<CacheDao> {
        get<CacheDataDatabase>().cacheDataDao
    }

    // The DAO is handed in as the first definition parameter
    single<CacheKoinComponent> {
        // Later resolutions get this cached instance back, whatever parameters they pass.
        CacheKoinComponent(cacheDataDAO = it[0])
    }
    single<CardServiceDisplayDataRepository> {
        // One instance answers lookups for all three types.
        CardServiceDisplayDataRepository()
    } binds arrayOf(PantanalService::class, Placeholder::class)

    factory<CardDataProcessor>(named("normal")) {
        PassThroughStrategy()
    }
    factory<CardDataProcessor>(named("advice")) {
        AdviceCacheStrategy()
    }
}
