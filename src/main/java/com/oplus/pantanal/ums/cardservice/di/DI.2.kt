package com.oplus.pantanal.ums.cardservice.di

import bindings.appendClasses
import card.api.CardCreatorRegistry
import card.api.CardDataSource
import card.api.CardFactory
import card.api.CardManager
import card.api.CardUiHost
import cardfilter.CardFilter
import com.oplus.pantanal.ums.cardservice.domain.CardCreator
import com.oplus.pantanal.ums.cardservice.domain.CardServiceImpl
import com.oplus.pantanal.ums.cardservice.repository.CardCreatorRepository
import com.oplus.pantanal.ums.cardservice.valueobject.datachannel.ClientProxyFactoryImpl
import galtalix.loadModules
import org.koin.dsl.module
import app.card.service.CardService

object DI {
    /**
     * start Dependency injection
     * @param cacheManagerImpl 绑定的缓存实现类
     * @param dataChannelFactory card提供方创建data channel的实现工厂方法
     * @param strategyFactory card提供方创建strategy的实现工厂方法
     */
    fun startDI(
        cacheManagerImpl: CardUiHost,
        dataChannelFactory: (CardCreator) -> CardDataSource,
        strategyFactory: (CardCreator) -> CardService
    ) {
        loadModules(module {
            // 第3方注入
            single { cacheManagerImpl }
            // Koin builds a new data source on every resolve. The caller must pass the CardCreator
            // as a parameter, or resolution fails.
            factory<CardDataSource> { params ->
                dataChannelFactory(params.get<CardCreator>())
            }
            // Same rule here: one new CardService per request, built from the CardCreator that is
            // passed in.
            factory<CardService> { params ->
                strategyFactory(params.get<CardCreator>())
            }
        })

        // 第2方注入
        loadModules(module {
            single<CardCreatorRegistry> { CardCreatorRepository() }
            single<CardFactory> { ClientProxyFactoryImpl() }
            single<CardServiceImpl> { CardServiceImpl() }.appendClasses(CardFilter::class, CardManager::class)
        })
    }
}
