/*
 * Registers two Koin modules in the running Koin context: the first exposes the cache manager and
 * factories supplied by the caller, and the second binds the card service's own config repository,
 * record manager, proxy factory and service as singletons. The DataChannel and CardService
 * factories need a CardCreator passed as a parameter on each lookup.
 */
package com.oplus.pantanal.ums.cardservice.di

import app.card2.SeedingStateSource
import app.cardservice.BatchUpdateExecutor
import app.cardservice.CacheManager
import app.cardservice.CardConfigProvider
import app.cardservice.CardDataSource
import app.cardservice.ClientProxyFactory
import app.cardservice.DataChannel
import app.cardservice.record.CardRecordManager
import app.cardservice.record.CardService
import com.oplus.pantanal.ums.cardservice.domain.CardCreator
import com.oplus.pantanal.ums.cardservice.domain.CardServiceImpl
import com.oplus.pantanal.ums.cardservice.repository.CardCreatorRepository
import com.oplus.pantanal.ums.cardservice.valueobject.datachannel.ClientProxyFactoryImpl
import org.koin.core.context.loadKoinModules
import org.koin.dsl.binds
import org.koin.dsl.module

object DI {
    /**
     * 开启依赖注入
     * @param cacheManagerImpl CacheManager实现
     * @param dataChannelFactory DataChannel实现
     * @param strategyFactory CardService实现
     */
    fun startDI(
        cacheManagerImpl: CacheManager,
        dataChannelFactory: (CardCreator) -> DataChannel,
        strategyFactory: (CardCreator) -> CardService
    ) {
        // loadKoinModules adds to the global context that is already running, so Koin must be
        // started before startDI is called.
        loadKoinModules(module {
            // 第3方注入
            // Every CacheManager lookup returns the object passed in here.
            single { cacheManagerImpl }
            // A new DataChannel is built for every lookup, from the CardCreator that the caller
            // must pass as a parameter.
            factory { parameters ->
                val cardCreator = parameters.get<CardCreator>()
                dataChannelFactory(cardCreator)
            }
            factory { parameters ->
                val cardCreator = parameters.get<CardCreator>()
                strategyFactory(cardCreator)
            }
        })

        // 第2方注入
        loadKoinModules(module {
            single<CardConfigProvider> { CardCreatorRepository() }
            single<CardDataSource> { CardRecordManager() }
            single<ClientProxyFactory> { ClientProxyFactoryImpl() }
            // The single CardServiceImpl instance also resolves as SeedingStateSource and
            // BatchUpdateExecutor, so all three lookups share one object.
            single { CardServiceImpl() } binds arrayOf(
                SeedingStateSource::class,
                BatchUpdateExecutor::class
            )
        })
    }
}
